package adstandin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in helper (no real SDK has it): the fragment an SDK stand-in hands out, showing one view. */
public class ViewFragment extends Fragment {

    public interface ViewMaker {
        View make(LayoutInflater inflater);
    }

    private ViewMaker maker;

    public static ViewFragment of(ViewMaker maker) {
        ViewFragment fragment = new ViewFragment();
        fragment.maker = maker;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (maker == null) {
            return null;
        }
        View view = maker.make(inflater);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
