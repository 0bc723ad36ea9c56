/*
 * Turns a ListView into a pull-to-refresh list with a load-more row. onTouchEvent follows each
 * drag. While the list sits at its first row and no refresh runs, downward travel grows the header
 * row's height instead of scrolling the list, and setState swaps the arrow, progress bar and hint
 * to match. On release the header either snaps shut or, from READY, stays at its content's height
 * while the listener refreshes; stopRefresh is the only way out of REFRESHING. loadMore and
 * stopLoadMore add and remove one shared footer view, and mPullLoading makes each of them act once
 * per pair.
 */
package com.altarix.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的ListView。
 * The pull header (layout xlistview_header) is the list's first row and has no height until the
 * user drags the list down from its top. Released past the header's full height, the header stays
 * open showing its progress bar and the listener's onRefresh() runs; stopRefresh() closes it.
 * loadMore() shows a "loading" row at the end of the list until stopLoadMore().
 * The header and the loading row cannot be clicked, but they count as list positions, so the
 * positions given to an OnItemClickListener are the adapter's positions plus one.
 */
public class XListView extends ListView {

	/**
	 * mState goes from NORMAL to READY and back while a drag is held, then to REFRESHING on a
	 * READY release, and returns to NORMAL only through stopRefresh or a release that does not
	 * commit.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;

	/** The header opens by the finger's travel divided by this. */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Called once for each READY release; while it is null a release still opens the header and
	 * holds it until stopRefresh.
	 */
	private IXListViewListener mListViewListener;

	private View mHeaderView;
	private View mHeaderViewContent;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	private View mArrowView;
	private View mProgressBar;
	private int mState = STATE_NORMAL;

	/**
	 * One TextView reused for every load; it is part of the list only between loadMore and
	 * stopLoadMore.
	 */
	private TextView mFooterView;
	private boolean mPullLoading = false;

	/** Last touch y, or -1 when no drag is being followed. */
	private float mLastY = -1;
	/** The current drag moved the header rather than the list. */
	private boolean mPulling = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflated without a parent, so the layout's root params are replaced below by a
		// zero-height row as wide as the list.
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHintTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mArrowView = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mProgressBar = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// Not selectable, and added in the constructor before any adapter can be set, so every
		// adapter position shifts down by one.
		addHeaderView(mHeaderView, null, false);

		float density = context.getResources().getDisplayMetrics().density;
		mFooterView = new TextView(context);
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setTextColor(0xFF666666);
		mFooterView.setText("正在加载...");
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Shows the loading row at the end of the list while a further page is being fetched.
	 */
	public void loadMore() {
		if (!mPullLoading) {
			mPullLoading = true;
			addFooterView(mFooterView, null, false);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			removeFooterView(mFooterView);
		}
	}

	/**
	 * Closes the header. After a refresh the header's time line shows when it ended.
	 */
	public void stopRefresh() {
		// Only a refresh that ran updates the time line; closing a header that was merely being
		// dragged leaves the line unchanged.
		if (mState == STATE_REFRESHING) {
			mTimeTextView.setText("最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
		}
		setState(STATE_NORMAL);
		setHeaderHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A move that comes without a DOWN seen here, or after an UP reset mLastY, measures from
		// its own position, so its first delta is zero.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header-height clause lets an open header shrink as well: once it has height,
			// upward moves with a negative delta take this same path and close it.
			if (mState != STATE_REFRESHING && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Pulling at the top opens the header instead of scrolling the list.
				mPulling = true;
				// A 90 px finger move adds 90 / 1.8 = 50 px. The cast truncates each step, and
				// setHeaderHeight clamps the result at zero.
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				// READY needs a height strictly above the content's, so a header opened to exactly
				// its content height still closes on release.
				setState(getHeaderHeight() > getContentHeight() ? STATE_READY : STATE_NORMAL);
				setSelection(0);
				// Returning without calling super keeps the move from ListView, so the list does
				// not scroll while the header grows.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// A release with the header partly open either commits or closes it; during a refresh
			// the header is left as it stands.
			if (mState != STATE_REFRESHING && getHeaderHeight() > 0) {
				// CANCEL never starts a refresh, even from READY.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && mState == STATE_READY) {
					setState(STATE_REFRESHING);
					setHeaderHeight(getContentHeight());
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setState(STATE_NORMAL);
					setHeaderHeight(0);
				}
			}
			if (mPulling) {
				// The list saw the press but not the pull; a plain UP would read as a tap on the
				// row pressed first.
				mPulling = false;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int getHeaderHeight() {
		// Reads the layout params, not the measured height, so a height set a moment ago is seen
		// before the next layout pass.
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = height < 0 ? 0 : height;
		mHeaderView.setLayoutParams(lp);
	}

	/** The full height of the header's content; the layout gives it a fixed height. */
	private int getContentHeight() {
		// Before the content has been laid out its measured height is 0, so the height given in
		// the layout is used instead.
		int height = mHeaderViewContent.getHeight();
		return height > 0 ? height : mHeaderViewContent.getLayoutParams().height;
	}

	private void setState(int state) {
		// Skipping an unchanged state avoids resetting the hint text and the arrow rotation on
		// every move.
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			mArrowView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText("正在刷新...");
		} else {
			mArrowView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				mArrowView.setRotation(180);
				mHintTextView.setText("松开刷新");
			} else {
				mArrowView.setRotation(0);
				mHintTextView.setText("下拉刷新");
			}
		}
		mState = state;
	}

	/**
	 * 下拉刷新的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();
	}
}
