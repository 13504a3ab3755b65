/*
 * Lists the codes and display names from resources, and keeps the chosen row index in a field that
 * both the adapter and onDone read. A tap redraws the old and new rows. Done saves the code,
 * updates the application's resource configuration to that locale, and then follows the intent's
 * extras. With EXTRA_CHANGE_LANGUAGE set, it relaunches the app in a cleared task. Without it, it
 * passes EXTRA_AD_SHOWED to onLanguageSelected, which subclasses override.
 */
package androidx.appcompat.app.langsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.CleverAdActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * The language screen: lists R.array.language_display with their flags, and on Done saves the
 * pick and applies its locale to the app. Opened on first start (startActivityLanguage), where the
 * app's subclass goes on (onLanguageSelected), or later to change the language (changeAppLanguage),
 * where the app restarts from its launcher in the new language.
 */
public class AppLanguageActivity extends CleverAdActivity {
    /**
     * Public so callers and subclasses can use the same key; onDone passes its value (false when
     * absent) to onLanguageSelected.
     */
    public static final String EXTRA_AD_SHOWED = "EXTRA_AD_SHOWED";
    /**
     * Only when this extra is true does onDone restart the app; an intent without it takes the
     * first-start path.
     */
    private static final String EXTRA_CHANGE_LANGUAGE = "EXTRA_CHANGE_LANGUAGE";
    /** Flags in the order of R.array.language_code. */
    private static final int[] FLAGS = {R.drawable.ic_flag_auto, R.drawable.ic_flag_en_gb, R.drawable.ic_flag_ar,
            R.drawable.ic_flag_cn, R.drawable.ic_flag_cn_hk, R.drawable.ic_flag_cn_tw, R.drawable.ic_flag_cs,
            R.drawable.ic_flag_da, R.drawable.ic_flag_de, R.drawable.ic_flag_es, R.drawable.ic_flag_fa,
            R.drawable.ic_flag_fi, R.drawable.ic_flag_fr, R.drawable.ic_flag_hi, R.drawable.ic_flag_hu,
            R.drawable.ic_flag_id, R.drawable.ic_flag_it, R.drawable.ic_flag_ja, R.drawable.ic_flag_ko,
            R.drawable.ic_flag_nl, R.drawable.ic_flag_no, R.drawable.ic_flag_pl, R.drawable.ic_flag_pt,
            R.drawable.ic_flag_pt_br, R.drawable.ic_flag_ro, R.drawable.ic_flag_ru, R.drawable.ic_flag_sv,
            R.drawable.ic_flag_th, R.drawable.ic_flag_tl, R.drawable.ic_flag_tr, R.drawable.ic_flag_uk,
            R.drawable.ic_flag_vi};
    /**
     * Parallel to the display names and FLAGS: one position indexes all three, so FLAGS must have
     * at least as many entries as there are codes, or onBindViewHolder throws.
     */
    private String[] codes;
    /**
     * Index into codes of the highlighted row; onDone saves codes[selected].
     */
    private int selected;

    /** First start: opens the language screen the intent names; adShowed goes on with it. */
    public static void startActivityLanguage(Activity activity, Intent intent, boolean adShowed) {
        // putExtra adds the flag to the caller's own intent, which must target the language
        // screen.
        activity.startActivity(intent.putExtra(EXTRA_AD_SHOWED, adShowed));
    }

    /** Opens the language screen to change the app's language. */
    public static void changeAppLanguage(Activity activity, Class<? extends AppLanguageActivity> screen) {
        activity.startActivity(new Intent(activity, screen).putExtra(EXTRA_CHANGE_LANGUAGE, true));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ap_activity_lang_support);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ap_label_language);
        codes = getResources().getStringArray(R.array.language_code);
        String[] names = getResources().getStringArray(R.array.language_display);
        // indexOf gives -1 when the saved code is not in the array, and the clamp turns that into
        // the first row. Example: a saved "xx" gives -1, then 0.
        selected = Math.max(0, Arrays.asList(codes).indexOf(AppLanguageUtil.getLanguage(this)));
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.ap_ad_language_item, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View item = holder.itemView;
                ((ImageView) item.findViewById(R.id.ivIcon)).setImageResource(FLAGS[position]);
                ((TextView) item.findViewById(R.id.tvTitle)).setText(names[position]);
                // The check view is made INVISIBLE rather than GONE, so it keeps its space and
                // rows do not shift when the selection moves.
                item.setSelected(position == selected);
                item.findViewById(R.id.checkTextView).setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
                item.setOnClickListener(v -> {
                    // The old row is redrawn before the field changes and the new row after it, so
                    // only those two rows rebind.
                    notifyItemChanged(selected);
                    selected = holder.getAdapterPosition();
                    notifyItemChanged(selected);
                });
            }

            @Override
            public int getItemCount() {
                return codes.length;
            }
        });
        findViewById(R.id.ivDone).setOnClickListener(v -> onDone());
    }

    private void onDone() {
        String code = codes[selected];
        AppLanguageUtil.setLanguage(this, code);
        // Updating the application context's resources makes strings loaded through it resolve in
        // the new language, not just the context returned by applyNewLocale.
        Resources res = getApplicationContext().getResources();
        Context localized = AppLanguageUtil.applyNewLocale(getApplicationContext(), code);
        res.updateConfiguration(localized.getResources().getConfiguration(), res.getDisplayMetrics());
        if (getIntent().getBooleanExtra(EXTRA_CHANGE_LANGUAGE, false)) {
            // Every open screen was built in the old language: start the app over.
            Intent restart = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so the relaunched
            // launcher screen is the only one left.
            startActivity(restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            onLanguageSelected(getIntent().getBooleanExtra(EXTRA_AD_SHOWED, false));
        }
    }

    /** First start: goes on to the app's next screen. */
    protected void onLanguageSelected(boolean adShowed) {
        // The default only finishes; an override decides the next screen using adShowed.
        finish();
    }
}
