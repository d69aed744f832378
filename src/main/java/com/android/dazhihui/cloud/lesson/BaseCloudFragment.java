/*
 * Base for the cloud screens. On create or resume it registers with the host activity when that
 * activity is an ItemObserver, and keeps the host as StockListener and CloudCallback when it
 * implements them. onPause undoes all of this. The request helpers stamp screenId as the sequence
 * and forward to the StockListener, so they do nothing while detached. listenersAttached keeps
 * onCreate and onResume from registering twice.
 */
package com.android.dazhihui.cloud.lesson;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.cloud.listener.CloudCallback;
import com.android.dazhihui.cloud.listener.ItemObserver;
import com.android.dazhihui.cloud.listener.ItemSource;
import com.android.dazhihui.cloud.listener.StockListener;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;

public abstract class BaseCloudFragment extends Fragment implements ItemSource {

	/**
	 * Set true in onActivityCreated and reset to false on every onResume.
	 */
	protected boolean activityCreated;
	Toast toast;
	boolean listenersAttached = false;
	protected Request2 request = null;
	/**
	 * Stamped onto every outgoing request and returned by getCount. It stays 0 unless a subclass
	 * assigns it.
	 */
	protected int screenId = 0;
    protected boolean animating = false;
    StockListener tradeListener;
    CloudCallback stateListener;

    /**
     * The flag is set before the type checks, so a host implementing none of the interfaces still
     * counts as attached.
     */
    private void registerListeners() {
		FragmentActivity fragmentActivity = getActivity();
		listenersAttached = true;
		if (fragmentActivity instanceof ItemObserver) {
			((ItemObserver)fragmentActivity).onItemAdded(this);
		}
		if (fragmentActivity instanceof StockListener) {
			tradeListener = (StockListener) fragmentActivity;
		}
		if (fragmentActivity instanceof CloudCallback) {
			stateListener = (CloudCallback) fragmentActivity;
		}
	}

	@Override
	public final int getCount() {
		// Returns screenId, not a size.
		return screenId;
	}
	
	public abstract void onShown();

	/**
	 * Returns 1000 when detached, otherwise the host's screen id. The host must be a
	 * WindowsManager or the cast throws.
	 */
	public final int getWindowCode() {
		int i = 1000;
		Activity activity = getActivity();
		if (activity != null) {
			activity.isChild();
			i = ((WindowsManager) activity).getScreenId();
		}
		return i;
	}
	
	/**
	 * Does nothing until a StockListener is attached, and again after onPause. Any sequence already on
	 * the request is overwritten with screenId.
	 */
	public final void sendRequest(Request2 request2) {
		if (tradeListener != null) {
			request2.setSequence(screenId);
			tradeListener.onQuoteSelected(request2);
		}
	}
	
	/**
	 * Same rule as sendRequest, but it forwards the mode and flag to onQuoteChanged.
	 */
	public final void sendRequestWithMode(Request2 request2, int i, boolean z) {
		if (tradeListener != null) {
			request2.setSequence(screenId);
			tradeListener.onQuoteChanged(request2, i, z);
		}
	}

	/* (non-Javadoc)
	 * @see com.android.dazhihui.cloud.listener.ItemSource#onPacket(com.android.dazhihui.net.Response)
	 */
	@Override
	public void onPacket(Response item) {
	}

	/* (non-Javadoc)
	 * @see com.android.dazhihui.cloud.listener.ItemSource#onUserVisibilityChanged(boolean)
	 */
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		// Only hiding is handled. If the view is still animating, FragmentAnimationListener clears
		// animating when the animation ends; otherwise it is cleared here.
		if (!isVisibleToUser) {
			boolean b = this.animating;
			Animation animation = null;
			if (getView() != null) {
				animation = getView().getAnimation();
			}
			if (animation == null || animation.hasEnded()) {
				this.animating = false;
			} else {
				animation.setAnimationListener(new FragmentAnimationListener(this));
			}
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activityCreated = true;
	}
	
	/**
	 * Unlike the other two helpers, this one ignores a null request.
	 */
	public final void queueRequest(Request2 request2) {
		if (tradeListener != null && request2 != null) {
			request2.setSequence(screenId);
			tradeListener.onQuoteDeselected(request2);
		}
	}

	/**
	 * The toast created here is the one onPause cancels.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        // The guard stops onCreate and onResume from registering with the ItemObserver twice.
        if (!listenersAttached) {
        	registerListeners();
        }
    }

    @Override
	public void onResume() {
	    super.onResume();
	    // Re-registers after onPause has cleared the flag.
	    if (!listenersAttached) {
	    	registerListeners();
	    }
	    activityCreated = false;
	}
	
    @Override
	public void onPause() {
		super.onPause();
		toast.cancel();
		// Unregisters only once. Nulling both listeners turns the request helpers into no-ops
		// until the next resume.
		if (listenersAttached) {
            listenersAttached = false;
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof ItemObserver) {
                ((ItemObserver)fragmentActivity).onItemRemoved(this);
            }
            tradeListener = null;
            stateListener = null;
        }
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
