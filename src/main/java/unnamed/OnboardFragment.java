package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.live.weather.local.weatherforecast.app.OnboardActivity;

/** One intro page (layout onboard_layout_N); its Next button shows once the intro's ad is ready. */
public class OnboardFragment extends Fragment {
    private static final String ARG_LAYOUT = "layout";
    private View btnNext;

    public static OnboardFragment newInstance(int layout) {
        OnboardFragment fragment = new OnboardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(requireArguments().getInt(ARG_LAYOUT), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        OnboardActivity activity = (OnboardActivity) requireActivity();
        btnNext = view.findViewById(ViewIds.btnNext);
        btnNext.setOnClickListener(v -> activity.onNextPressed());
        setAdReady(activity.isAdReady());
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The pager marks its current page this way: a page built before the ad was ready catches up.
        if (menuVisible && getActivity() instanceof OnboardActivity) {
            setAdReady(((OnboardActivity) getActivity()).isAdReady());
        }
    }

    public void setAdReady(boolean ready) {
        if (btnNext != null) {
            btnNext.setVisibility(ready ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
