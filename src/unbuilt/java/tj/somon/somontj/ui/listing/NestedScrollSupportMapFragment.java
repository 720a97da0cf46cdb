/*
 * A Google Maps fragment that lays a transparent, full-size FrameLayout over its map view and
 * calls a listener whenever a finger goes down or up on it. The wrapper returns the normal
 * FrameLayout dispatch result instead of taking the event itself. setListener must be called
 * before the first touch, because the wrapper calls the listener without a null check.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class NestedScrollSupportMapFragment  extends SupportMapFragment {

    private OnTouchListener mListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view from super is cast to ViewGroup so the wrapper can be added as its last,
        // topmost child; this needs SupportMapFragment to return a ViewGroup.
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN and ACTION_UP call the listener, both through the same onTouch, so
            // the listener cannot tell them apart; moves and cancels pass with no callback.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
