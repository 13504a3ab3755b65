/*
 * Shows one rotating native ad inside a RecyclerView that does not scroll. Construction reads the
 * XML attributes, installs the adapter, layout manager and item animator, and attaches the view to
 * the hosting FragmentActivity's lifecycle. load posts a task that hides the view when a premium
 * flag is set in shared preferences; otherwise it asks AdLoader for ads. The load callback stores
 * the batch in adList, shows one ad and starts a repeating ValueAnimator, and that animator's
 * start and repeat callbacks swap in the next ad. Resume and pause events start and cancel the
 * animator, and destroy unregisters the observer.
 */
package androidx.appcompat.mad.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.NativeAdView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AdLoader;
import com.live.weather.local.weatherforecast.R;

/**
 * The adapter installed here reports at most one item, so only the ad at position 0 is ever laid
 * out, and the layout manager refuses vertical scrolling.
 */
public class AdRecyclerView extends RecyclerView implements LifecycleEventObserver {

    /**
     * 文本类型
     */
    public static final int TYPE_TEXT = 0x50;
    /**
     * 图标类型
     */
    public static final int TYPE_ICON = 0x30;
    /**
     * 文本+图标类型
     */
    public static final int TYPE_BOTH = 0x70;

    /**
     * 默认动画
     */
    public static final int ANIM_DEFAULT = 1;
    /**
     * 没有动画
     */
    public static final int ANIM_NONE = 0;
    /**
     * 淡入淡出动画
     */
    public static final int ANIM_FADE_IN = 2;
    /**
     * 从右向左滑动
     */
    public static final int ANIM_SLIDE_IN_RTL = 3;
    /**
     * 从左向右滑动
     */
    public static final int ANIM_SLIDE_IN_LTR = 4;

    /**
     * Premium state is read from this private preferences file. A missing file or a missing key
     * counts as not premium.
     */
    private static final String PREF_NAME = "ap_ads_preferences";
    private static final String KEY_PREMIUM_ENABLE = "key_ad_premium";

    /**
     * Ten seconds in milliseconds. It is the animator's start delay, its duration and the top of
     * its value range. The listener never reads the animated value, so only the timing matters:
     * with an infinite repeat count a repeat callback, and so an ad swap, comes every 10 s.
     */
    private static final long SHOW_DURATION = 10 * 1000;

    /**
     * 广告内容显示类型
     */
    private int contentType = TYPE_ICON;
    /**
     * 是否绑定生命周期
     */
    private boolean isObserver;
    /**
     * 是否自动加载广告
     */
    private boolean autoLoad;

    /**
     * 动画类型
     */
    private int animationMode = ANIM_DEFAULT;

    /**
     * 自定义视图资源ID
     */
    private int iconLayoutId;
    /**
     * Layout overrides. A value of 0 means no override, and AdAdapter.getLayoutResId then falls
     * back to the bundled layout for the content type.
     */
    private int textLayoutId;
    private int bothLayoutId;

    private AdAdapter adapter;

    private AdItemClickListener adItemClickListener;

    /**
     * Holds the latest non-empty batch from AdLoader. Each successful load replaces its contents,
     * and getNextAdItem cycles through it.
     */
    private ArrayList<NativeMAdDetails> adList;
    /**
     * Created lazily by startSilence and kept afterwards. A cancel stops it, and a later start
     * runs it again, start delay included.
     */
    private ValueAnimator silenceAnimator;

    /**
     * Rotation counter. getNextAdItem keeps it between 0 and 128, and a new batch does not reset
     * it, so a fresh batch begins at currentPosition modulo its size.
     */
    private int currentPosition = 0;

    public AdRecyclerView(Context context) {
        this(context, null);
    }

    public AdRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void pauseSilence() {
        if (silenceAnimator != null) {
            try {
                // Cancelling keeps the animator object, so startSilence can start it again on the
                // next resume.
                silenceAnimator.cancel();
            } catch (Throwable ignored) {}
        }
    }

    private boolean isPremium() {
        Context context = getContext();
        if (context != null) {
            // A null context or any failure while reading the preference gives false, so ads are
            // shown.
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    return sharedPreferences.getBoolean(KEY_PREMIUM_ENABLE, false);
                }
            } catch (Throwable ignored) {}
        }
        return false;
    }

    private void loadAds() {
        AdLoader.AdLoadCallback callback = new AdLoader.AdLoadCallback() {
            @Override
            public void onAdsLoaded(ArrayList ads, String adsKey) {
                // A null or empty result leaves the stored list, the shown ad and the rotation as
                // they were.
                if (ads != null && !ads.isEmpty()) {
                    try {
                        if (adList == null) {
                            adList = new ArrayList<>();
                        } else {
                            adList.clear();
                        }
                        adList.addAll(ads);
                        NativeMAdDetails data = getNextAdItem();
                        if (data != null && adapter != null) {
                            // getItemCount reports 1 while the underlying list holds anything, so
                            // this loop keeps removing index 0 until the adapter reports 0. Only
                            // then is the first ad of the new batch added.
                            while (adapter.getItemCount() > 0) {
                                adapter.removeItem(0, true);
                            }
                            adapter.add(data);
                            adapter.notifyDataSetChanged();
                        }
                        // Rotation starts only after a batch is stored. startSilence checks adList
                        // again before it starts the animator.
                        startSilence();
                    } catch (Throwable ignored) {}
                }
            }
        };
        // The callback above is the only path that fills adList and the adapter.
        new AdLoader().load(getContext(), callback);
    }

    private void startSilence() {
        // The animator and its listener are built once; later calls only start it again.
        if (silenceAnimator == null) {
            silenceAnimator = ValueAnimator.ofInt(0, (int) SHOW_DURATION);
            silenceAnimator.setDuration(SHOW_DURATION);
            silenceAnimator.setStartDelay(SHOW_DURATION);
            silenceAnimator.setRepeatCount(ValueAnimator.INFINITE);
            silenceAnimator.addListener(listenerAdapter);
        }
        // There is nothing to rotate before the first batch arrives, so a resume event before
        // loading leaves the animator idle.
        if (adList != null && !adList.isEmpty()) {
            try {
                silenceAnimator.start();
            } catch (Throwable ignored) {}
        }
    }

    private NativeMAdDetails getNextAdItem() {
        int size = adList != null ? adList.size() : 0;
        if (size > 0) {
            // Reads the slot at the counter modulo the list size, then advances the counter. With
            // 3 ads the indices run 0, 1, 2, 0 and so on. The call that reads index 127 % 3 = 1
            // leaves the counter at 128, which resets it to 0, so the next call reads index 0.
            NativeMAdDetails data = adList.get(currentPosition++ % size);
            if (currentPosition > Byte.MAX_VALUE) {
                currentPosition = 0;
            }
            return data;
        }
        return null;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Unset attributes keep these defaults: layout ids 0, content type TYPE_ICON, no auto-load
        // and ANIM_DEFAULT.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdRecyclerView, defStyle, 0);
        iconLayoutId = typedArray.getResourceId(R.styleable.AdRecyclerView_ad_recycler_icon_content, 0);
        textLayoutId = typedArray.getResourceId(R.styleable.AdRecyclerView_ad_recycler_text_content, 0);
        bothLayoutId = typedArray.getResourceId(R.styleable.AdRecyclerView_ad_recycler_both_content, 0);

        contentType = typedArray.getInt(R.styleable.AdRecyclerView_ad_recycler_content_type, contentType);

        autoLoad = typedArray.getBoolean(R.styleable.AdRecyclerView_ad_recycler_auto_load, false);

        animationMode = typedArray.getInt(R.styleable.AdRecyclerView_ad_recycler_animation_type, ANIM_DEFAULT);
        typedArray.recycle();

        // The view shows one item and never scrolls, so the over-scroll effect is off.
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the view's own
        // size.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHasFixedSize(true);
        setLayoutManager(new AdLayoutManager(context));
        setAnimationMode(animationMode);

        adapter = new AdAdapter(context);
        setAdapter(adapter);
        // The lifecycle observer is attached before any auto-load, so resume and pause events
        // already drive the rotation animator once ads arrive.
        registerLifecycle(context);
        if (autoLoad) {
            // load posts its work, so the premium check and the request run after construction has
            // finished.
            load();
        }
    }

    /**
     * 获取动画类型
     */
    public int getAnimationMode() {
        return animationMode;
    }

    /**
     * 是否自动加载广告
     */
    public boolean isAutoLoad() {
        return autoLoad;
    }

    /**
     * 加载广告
     */
    public void load() {
        load(true);
    }

    /**
     * 加载广告
     * @param shouldLoad 是否需要加载
     */
    public void load(boolean shouldLoad) {
        // Passing false does nothing. Passing true defers the premium check and the ad request to
        // a task on the view's message queue.
        if (shouldLoad) {
            // 设置延时，在系列事件完成后再加载广告
            post(new Runnable() {
                @Override
                public void run() {
                    // A premium user gets a GONE view and no request at all. Otherwise the view is
                    // made visible, which undoes any earlier GONE.
                    if (isPremium()) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                        loadAds();
                    }
                }
            });
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        try {
            // Rotation runs only while the host is resumed. ON_DESTROY detaches this observer and
            // clears the flag, so registerLifecycle can attach again.
            if (event == Lifecycle.Event.ON_RESUME) {
                startSilence();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                pauseSilence();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                isObserver = false;
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Registers at most once. The FragmentActivity is taken from the context itself or from the
     * base context of one android.view.ContextThemeWrapper layer. Any other context leaves the
     * view without lifecycle events, so nothing pauses or resumes the rotation.
     */
    public void registerLifecycle(Context context) {
        if (isObserver) {
            return;
        }
        Lifecycle lifecycle = null;
        if (context instanceof FragmentActivity) {
            lifecycle = ((FragmentActivity) context).getLifecycle();
        } else if (context instanceof ContextThemeWrapper) {
            Context inner = ((ContextThemeWrapper) context).getBaseContext();
            if (inner instanceof FragmentActivity) {
                lifecycle = ((FragmentActivity) inner).getLifecycle();
            }
        }
        if (lifecycle != null) {
            try {
                isObserver = true;
                lifecycle.addObserver(this);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * 设置动画类型
     */
    public void setAnimationMode(int mode) {
        if (animationMode != mode) {
            animationMode = mode;
        }
        // The switch runs even when the mode is unchanged, so each call installs a new animator
        // instance. Values not listed get the default slide-up fade, and ANIM_FADE_IN uses the
        // stock DefaultItemAnimator.
        switch (animationMode) {
            case ANIM_DEFAULT:
            default: {
                setItemAnimator(new SlideUpFadeItemAnimator());
                break;
            }
            case ANIM_FADE_IN: {
                setItemAnimator(new DefaultItemAnimator());
                break;
            }
            case ANIM_SLIDE_IN_RTL: {
                setItemAnimator(new SlideRtlItemAnimator());
                break;
            }
            case ANIM_SLIDE_IN_LTR: {
                setItemAnimator(new SlideLtrItemAnimator());
                break;
            }
            case ANIM_NONE: {
                setItemAnimator(new NoAnimItemAnimator());
                break;
            }
        }
    }

    /**
     * 设置广告内容显示类型
     */
    public void setContentType(int type) {
        // Takes effect only for item views inflated later, because the layout id is read in
        // onItemViewHolder when a view is created.
        if (contentType != type) {
            contentType = type;
        }
    }

    /**
     * 设置自定义文本+图标布局文件ID
     */
    public void setCustomBothLayoutId(int resId) {
        // Like the content type, these setters apply only to views inflated after the call. A
        // value of 0 restores the bundled layout.
        bothLayoutId = resId;
    }

    /**
     * 设置自定义图标布局文件ID
     */
    public void setCustomIconLayoutId(int resId) {
        iconLayoutId = resId;
    }

    /**
     * 设置自定义文本布局文件ID
     */
    public void setCustomTextLayoutId(int resId) {
        textLayoutId = resId;
    }

    /**
     * 广告点击事件监听
     */
    public interface AdItemClickListener {}

    /**
     * 设置广告点击监听
     */
    public void setAdItemClickListener(AdItemClickListener listener) {}

    /**
     * 点击广告
     */
    protected void onAdItemClicked(View view) {
    }

    /**
     * Drives the rotation. Each start and each repeat of silenceAnimator removes the ad at index 0
     * and adds the next one from adList, so the item animator plays its remove and add animations
     * for the swap.
     */
    private final AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
            // A start also rotates, so the ad placed by loadAds is replaced when the animator
            // reports that it has started.
            onAnimationRepeat(animation);
        }

        // 每次重复时轮换为下一条广告
        @Override
        public void onAnimationRepeat(Animator animation) {
            try {
                NativeMAdDetails data = getNextAdItem();
                if (data != null && adapter != null) {
                    adapter.removeItem(0, true);
                    adapter.add(data, true);
                }
            } catch (Throwable ignored) {}
        }
    };

    private class AdAdapter extends BaseAdAdapter {

        AdAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutResId() {
            // TYPE_TEXT and TYPE_BOTH pick their own layouts. Every other value, TYPE_ICON
            // included, gets the icon layout. A custom id of 0 falls back to the bundled layout.
            int resId = 0;
            if (contentType == TYPE_TEXT) {
                resId = textLayoutId != 0 ? textLayoutId : R.layout.mad_ad_recycler_text_item;
            } else if (contentType == TYPE_BOTH) {
                resId = bothLayoutId != 0 ? bothLayoutId : R.layout.mad_ad_recycler_icon_text_item;
            } else {
                resId = iconLayoutId != 0 ? iconLayoutId : R.layout.mad_ad_recycler_icon_item;
            }
            return resId;
        }

        @Override
        public NativeMAdDetails getItem(int position) {
            ArrayList<Object> itemList = getItemList();
            int size = itemList != null ? itemList.size() : 0;
            // A position outside the stored list gives null rather than an exception.
            if (size > 0 && position > -1 && position < size) {
                return (NativeMAdDetails) itemList.get(position);
            }
            return null;
        }

        // 同一时间只显示一条广告
        @Override
        public int getItemCount() {
            // However many items are stored, at most 1 is reported, so RecyclerView only ever
            // binds position 0.
            return super.getItemCount() > 0 ? 1 : 0;
        }

        @Override
        public void onInternalItemClicked(RecyclerView.ViewHolder holder, View view, int position) {
            super.onInternalItemClicked(holder, view, position);
            // Opens the ad's click URL through NativeAdView, then calls the onAdItemClicked hook.
            // A position out of range gives null, and nothing follows the base handling.
            NativeMAdDetails data = getItem(position);
            if (data != null) {
                NativeAdView.openAdLink(context(), data.getClickUrl());
                onAdItemClicked(view);
            }
        }
    }

    private static class AdLayoutManager extends LinearLayoutManager {

        AdLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            // Any exception during layout is swallowed, and the children stay as they were.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Throwable ignored) {}
        }

        @Override
        public boolean canScrollVertically() {
            // Vertical scrolling is disabled, so the single item cannot be dragged.
            return false;
        }
    }
}
