/*
 * Wraps a list between an optional header and footer, both inflated from layout attributes, so
 * that pulling down at the top or up at the bottom reveals them, and releasing at full height
 * starts a refresh or a next-page load. dispatchTouchEvent feeds each touch to a VelocityTracker,
 * then to the GestureDetector, whose onScroll turns slow drags into scrollOffset, then to
 * handleAction, which moves the views to match and switches state. onLayout places the views from
 * the same scrollOffset. Results go to the OnPageChangeListener, and a finished load comes back
 * through postUpdate on the UI thread.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.melnero.ydzq.R;

// 加载框架
public class HAppendList extends FrameLayout implements
		GestureDetector.OnGestureListener, Animation.AnimationListener,
		OnScrollListener {
	public static final int STATE_NORMAL = 1000; // 普通状态
	public static final int STATE_LOADING = 1001; // 刷新或加载中
	public static final int STATE_HEADER_NORMAL = 2001; // 等待刷新
	public static final int STATE_HEADER_WAITING = 2002; // 松开刷新
	public static final int STATE_FOOTER_NORMAL = 2003; // 等待下一页
	public static final int STATE_FOOTER_WAITING = 2004; // 松开加载

	/**
	 * Codes passed to onPageScrolled when a release starts a load, and to onPageSelected when a
	 * drag falls back below full height.
	 */
	public static final int MID_REFRESH_HEAD = 2100; // 头部刷新
	public static final int MID_REFRESH_FOOT = 2200; // 脚部刷新

	/**
	 * Passed with the indicator view to onItemViewChanged when an indicator animation ends: READY
	 * for a WAITING state, NORMAL for a NORMAL drag state.
	 */
	public static final int ANIM_STATE_READY = 4000; // 拉动到位
	public static final int ANIM_STATE_NORMAL = 4001; // 未拉动到位

	/**
	 * Vertical velocity window in pixels per second: only moves with -2000 < v < 2500 drag the
	 * header or footer, so faster flings leave scrollOffset and the views alone.
	 */
	private static final int VELOCITY_MAX = -2000; // 速度下限
	private static final int VELOCITY_MIN = 2500; // 速度上限

	private Context context; // 上下文
	private GestureDetector gestureDetector; // 手势识别

	private HAppendListItemLongClickListener itemLongClickListener;
	private HAppendListItemClickListener itemClickListener;

	HListView listView;
	/**
	 * Obtained on the first event of a touch sequence in dispatchTouchEvent, and recycled on
	 * ACTION_UP or by release.
	 */
	private VelocityTracker velocityTracker;

	View headerView;
	View footerView;
	private View headerIndicator;
	private View footerIndicator;
	/**
	 * Cleared when a drag starts or reaches full height, and set again on every ACTION_DOWN.
	 */
	boolean touchEnabled = true;

	private int headerLayoutId; // 头部布局id
	private int footerLayoutId; // 脚部布局id
	/**
	 * headerHeight and footerHeight are measured again in every onLayout; listHeight is this
	 * view's height and the y where the footer sits at rest.
	 */
	int headerHeight; // 头部高度
	int footerHeight; // 脚部高度
	int listHeight; // 列表高度

	/**
	 * One of the STATE_ values: NORMAL at rest, the HEADER_ and FOOTER_ pairs while dragging, and
	 * LOADING after a release at full height until initList resets it.
	 */
	int state; // 状态
	/**
	 * Vertical shift shared by all three views: negative while the header is pulled into view and
	 * positive while the footer is; a header drag is clamped at or below 0 and a footer drag at or
	 * above 0.
	 */
	int scrollOffset; // 滚动偏移量
	/**
	 * Adapter item count, taken in setAdapter and refreshed on every ACTION_DOWN.
	 */
	int itemCount; // 数据项数
	private int totalCount;
	/**
	 * totalItems, firstVisible and visibleCount are copied from the list's scroll callback and
	 * read by the bottom-edge test in the gesture onScroll.
	 */
	private int totalItems; // 当前总的子项数
	private int firstVisible;
	private int visibleCount; // 当前看见的子项的数目（包括被部分遮住的项）

	private Animation headerShowAnimation;
	private Animation headerHideAnimation;
	private Animation footerShowAnimation;
	private Animation footerHideAnimation;

	OnItemLongPressListener stateHandler;
	OnPageChangeListener appendListener; // 列表事件监听器
	OnIndexSelectedListener scrollListener;

	public HAppendList(Context context) {
		this(context, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public HAppendList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.gestureDetector = new GestureDetector(this);
		this.state = STATE_NORMAL;
		this.scrollOffset = 0;
		this.touchEnabled = true;
		this.itemCount = 0;
		this.itemClickListener = new HAppendListItemClickListener(this);
		this.itemLongClickListener = new HAppendListItemLongClickListener(this);
		// 读取布局信息
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.List);
		this.headerLayoutId = a.getResourceId(0, 0);
		this.footerLayoutId = a.getResourceId(1, 0);
		a.recycle();
		try {
			// 头部配置
			if (this.headerLayoutId != 0) {
				// 布局加载器
				LayoutInflater inflater = LayoutInflater.from(this.context);
				// 绑定头部布局
				this.headerView = inflater
						.inflate(this.headerLayoutId, null);
				// 把xml加入容器
				addView(this.headerView);
			} else {
				this.headerView = null;
			}
			// 列表配置
			if (listView == null) {
				listView = new HListView(this.context);
			}
			// Children are added as header, list, footer. The header and footer are inflated
			// without a parent, so they have no layout params until onLayout sets some, and
			// measureView covers that gap.
			addView(listView);
			listView.setDivider(new ColorDrawable(Color.DKGRAY));
			listView.setDividerHeight(1);
			listView.setCacheColorHint(0);
			listView.setSelector(2130837524);
			// 脚部配置
			if (this.footerLayoutId != 0) {
				// 布局加载器
				LayoutInflater inflater = LayoutInflater.from(this.context);
				// 绑定尾部布局
				this.footerView = inflater.inflate(this.footerLayoutId,
						null);
				// 把xml加入容器
				addView(this.footerView);
			} else {
				this.footerView = null;
			}
			// This view takes the list's scroll callbacks so it can keep the counts used for the
			// bottom test.
			listView.setOnScrollListener(this);
			listView.setOnItemClickListener(this.itemClickListener);
			listView.setOnItemLongClickListener(this.itemLongClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Measures a view to its natural height: exact when its params give a positive height,
	 * otherwise unspecified. Params default to match-parent by wrap-content when none are set yet.
	 * onLayout and getRowHeight read getMeasuredHeight afterwards.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Runs after the gesture detector has updated scrollOffset for the same event. On ACTION_UP it
	 * snaps the views to rest or to the loading position, depending on state. Every other action
	 * except cancel moves the views to match scrollOffset and switches between the NORMAL and
	 * WAITING drag states at full height.
	 */
	private void handleAction(int action) {
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			int listTop = this.listView.getTop();
			int ht = 0;
			if(this.headerView != null){
				ht = this.headerView.getTop();
			}
			int footerBottom = 0;
			if(this.footerView != null){
				footerBottom = this.footerView.getBottom();
			}
			int listBottom = this.listView.getBottom();
			// 抬起时根据状态复位或开始刷新、加载
			switch (state) {
			case STATE_HEADER_NORMAL:
				if(this.headerView != null){
					// Sets the header top to -headerHeight, which hides it: with headerHeight 60
					// and the header top at -20, the offset is 20 - 60 = -40, giving -60. The list
					// goes back to top 0.
					this.headerView.offsetTopAndBottom(-ht - this.headerHeight);
					listView.offsetTopAndBottom(-listTop);
					this.state = STATE_NORMAL;
					this.scrollOffset = 0;
					showIndicators();
				}
				break;
			case STATE_HEADER_WAITING:
				if(this.headerView != null){
					// Pins the header at top 0 with the list just below it, and keeps scrollOffset
					// at -headerHeight so a later onLayout places them the same way while loading.
					this.headerView.offsetTopAndBottom(-ht);
					listView.offsetTopAndBottom(-listTop + headerHeight);
					this.state = STATE_LOADING;
					this.scrollOffset = -headerHeight;
					if (this.appendListener != null && headerView != null) {
						this.appendListener
								.onPageScrolled(MID_REFRESH_HEAD);
					}
					if (this.headerIndicator != null) {
						this.headerIndicator.setVisibility(View.INVISIBLE);
						this.headerIndicator.clearAnimation();
					}
				}
				break;
			case STATE_FOOTER_NORMAL:
				if(this.footerView != null){
					// Puts the footer bottom at listHeight + footerHeight, just below the visible
					// area, and the list bottom back at listHeight.
					this.footerView.offsetTopAndBottom(this.listHeight
							- footerBottom + footerHeight);
					listView.offsetTopAndBottom(listHeight - listBottom);
					this.state = STATE_NORMAL;
					this.scrollOffset = 0;
					showIndicators();
				}
				break;
			case STATE_FOOTER_WAITING:
				if(this.footerView != null){
					// The footer bottom goes to listHeight and the list ends footerHeight above
					// it, matching onLayout with scrollOffset = footerHeight.
					this.footerView.offsetTopAndBottom(listHeight - footerBottom);
					listView.offsetTopAndBottom(listHeight - listBottom
							- footerHeight);
					this.state = STATE_LOADING;
					this.scrollOffset = footerHeight;
					if (this.appendListener != null) {
						this.appendListener
								.onPageScrolled(MID_REFRESH_FOOT);
					}
					if (this.footerIndicator != null) {
						this.footerIndicator.setVisibility(View.INVISIBLE);
						this.footerIndicator.clearAnimation();
					}
				}
				break;
			default:
				break;
			}

			// The tracker is dropped at the end of each gesture; dispatchTouchEvent obtains a
			// fresh one on the next event.
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;
		default:
			// 速度
			VelocityTracker vTracker = this.velocityTracker;
			// Velocity in pixels per second, capped at 10000.
			vTracker.computeCurrentVelocity(1000, 10000f);
			int v = (int) vTracker.getYVelocity();
			if (v > VELOCITY_MAX && v < VELOCITY_MIN) {
				// 自动滑回
				listView.offsetTopAndBottom(-this.scrollOffset
						- listView.getTop());
				if (this.state == STATE_HEADER_NORMAL
						|| this.state == STATE_HEADER_WAITING) {
					if(this.headerView != null){
						this.headerView.setVisibility(View.VISIBLE);
						// Header top becomes -headerHeight - scrollOffset: with headerHeight 60
						// and scrollOffset -25 the top is -35, so 25 px of the header show.
						this.headerView
								.offsetTopAndBottom(-headerHeight
										- this.scrollOffset
										- this.headerView.getTop());
					}
				} else if (this.state == STATE_FOOTER_NORMAL
						|| this.state == STATE_FOOTER_WAITING) {
					if(this.footerView != null){
						this.footerView.setVisibility(View.VISIBLE);
						this.footerView
								.offsetTopAndBottom(-this.scrollOffset
										- this.footerView.getTop() + listHeight);
					}
				}
				// Full pull: with headerHeight 60, the header side switches at scrollOffset -60 or
				// less, and the footer side at scrollOffset >= footerHeight. The show animation
				// starts only on the step from NORMAL to WAITING, not on every move.
				if (-this.scrollOffset >= headerHeight && this.headerView != null) {
					// 头部拉动到位
					this.touchEnabled = false;
					if (this.state == STATE_HEADER_NORMAL) {
						this.state = STATE_HEADER_WAITING;
						if (this.headerIndicator != null) {
							this.headerIndicator
									.startAnimation(this.headerShowAnimation);
						}
					}
				} else if (this.scrollOffset >= footerHeight && this.footerView != null) {
					// 脚部拉动到位
					this.touchEnabled = false;
					if (this.state == STATE_FOOTER_NORMAL) {
						this.state = STATE_FOOTER_WAITING;
						if (footerIndicator != null) {
							footerIndicator
									.startAnimation(this.footerShowAnimation);
						}
					}
				} else {
					// 头部和脚部都没有拉动到位
					if (this.state == STATE_HEADER_WAITING) {
						if(this.headerView != null){
							// Falling back below full height returns to the NORMAL drag state,
							// tells the listener through onPageSelected and plays the hide
							// animation.
							this.state = STATE_HEADER_NORMAL;
							if (this.appendListener != null ) {
								this.appendListener.onPageSelected(
										MID_REFRESH_HEAD);
							}
							if (this.headerIndicator != null) {
								this.headerIndicator
										.startAnimation(this.headerHideAnimation);
							}
						}
					} else if (this.state == STATE_FOOTER_WAITING) {
						if(this.footerView != null){
							this.state = STATE_FOOTER_NORMAL;
							if (this.appendListener != null ) {
								this.appendListener.onPageSelected(
										MID_REFRESH_FOOT);
							}
							if (this.footerIndicator != null) {
								this.footerIndicator
										.startAnimation(this.footerHideAnimation);
							}
						}
					}
				}
			}
			break;
		}
		// Runs for every action, cancel included.
		invalidate();
	}

	/**
	 * 显示头部和脚部指示器
	 */
	final void showIndicators() {
		// Stops any running show or hide animation before the indicator is made visible again.
		if (this.headerIndicator != null) {
			this.headerIndicator.clearAnimation();
			this.headerIndicator.setVisibility(View.VISIBLE);
		}
		if (this.footerIndicator != null) {
			this.footerIndicator.clearAnimation();
			this.footerIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 计算列表单行高度（含分隔线）
	 */
	static int getRowHeight(HAppendList list) {
		// Uses the list's second child, measured to its natural height, plus the divider: a 48 px
		// row with a 1 px divider gives 49. Needs more than one adapter item. If that child is not
		// on screen, footerHeight is returned when there is a footer, and otherwise 0.
		int height = 0;
		ListAdapter adapter = list.listView.getAdapter();
		if (adapter != null && adapter.getCount() > 1) {
			View child = list.listView.getChildAt(1);
			if (child != null) {
				measureView(child);
				height = child.getMeasuredHeight()
						+ list.listView.getDividerHeight();
			} else if (list.footerView != null) {
				height = list.footerHeight;
			}
		}
		return height;
	}

	/**
	 * 数据更新时调用
	 */
	public final void notifyDataChanged() {
		// Once setHeaderView has run, the list wraps the adapter in a HeaderViewListAdapter, so
		// the BaseAdapter is unwrapped before notifyDataSetChanged.
		if (this.listView != null && this.listView.getAdapter() != null) {
			((BaseAdapter) (this.listView.getAdapter() instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) this.listView.getAdapter()).getWrappedAdapter() : this.listView.getAdapter())).notifyDataSetChanged();
		}
	}

	/**
	 * Read only by the idle toast in onScrollStateChanged.
	 */
	public final void setTotalCount(int count) {
		totalCount = count;
	}

	// 数据请求完毕调用
	public final void postUpdate(int state, int refreshState, boolean reset) {
		((Activity) context).runOnUiThread(new LayoutRunnable(this, state, reset,
				refreshState));
	}

	/**
	 * 设置标题动画
	 */
	public final void setHeaderAnimations(Animation show, Animation hide) {
		this.headerShowAnimation = show;
		this.headerHideAnimation = hide;
		// The indicator is found by id among this view's descendants, so the header must already
		// be inflated, as the constructor does. This view listens to both animations so that
		// onAnimationEnd can report the state.
		this.headerIndicator = findViewById(R.id.HeaderArrow);
		if (this.headerShowAnimation != null) {
			this.headerShowAnimation.setAnimationListener(this);
		}
		if (this.headerHideAnimation != null) {
			this.headerHideAnimation.setAnimationListener(this);
		}
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 *            适配器
	 */
	public final void setAdapter(BaseAdapter adapter) {
		if (this.listView == null) {
			return;
		}
		// A null adapter is ignored and the current one is kept.
		if (adapter != null) {
			this.listView.setAdapter(adapter);
			this.itemCount = adapter.getCount();
		}
	}

	/**
	 * 事件监听处理
	 * 
	 * @param listener
	 *            监听器
	 */
	public final void setAppendListener(OnPageChangeListener listener) {
		// A null listener is ignored, so a listener once set cannot be cleared here.
		if (listener != null) {
			this.appendListener = listener;
		}
	}

	public final void setScrollListener(OnIndexSelectedListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * Back to the normal state with nothing pulled; a finished load (LayoutRunnable) ends here too.
	 */
	public final void initList() {
		this.state = STATE_NORMAL;
		this.scrollOffset = 0;
	}

	/**
	 * Adds a fixed view above the first row; call it before setAdapter.
	 */
	public final void setHeaderView(View view) {
		this.listView.addHeaderView(view);
	}

	public final void setDividerDrawable(Drawable divider) {
		this.listView.setDivider(divider);
	}

	public final void setListDividerHeight(int height) {
		this.listView.setDividerHeight(height);
	}

	public final void setSelectorDrawable(Drawable selector) {
		this.listView.setSelector(selector);
	}

	/**
	 * Frees the touch tracker of an unfinished gesture; for the screen's onDestroy.
	 */
	public final void release() {
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	/**
	 * 返回持有的列表
	 * 
	 * @return listView 列表
	 */
	public final HListView getListView() {
		return listView;
	}

	/**
	 * 设置脚部动画
	 * 
	 * @param show
	 *            进入动画
	 * @param hide
	 *            退出动画
	 */
	public final void setFooterAnimations(Animation show, Animation hide) {
		this.footerShowAnimation = show;
		this.footerHideAnimation = hide;
		this.footerIndicator = findViewById(R.id.FooterArrow);
		if (this.footerShowAnimation != null) {
			this.footerShowAnimation.setAnimationListener(this);
		}
		if (this.footerHideAnimation != null) {
			this.footerHideAnimation.setAnimationListener(this);
		}
	}

	/**
	 * 事件分发
	 * 
	 * @param ev
	 *            事件
	 * @return 是否已处理
	 */
	@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// Starts true, so events count as handled even when they are not passed on. On
			// ACTION_DOWN the item count is refreshed and, at rest, onRefresh is called. While
			// LOADING every event is swallowed. At rest, events go to the children as usual. While
			// the header or footer is dragged, only ACTION_UP reaches them, so the list does not
			// scroll under the drag.
			boolean result = true;
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				if (this.listView.getAdapter() != null)
					this.itemCount = this.listView.getAdapter().getCount();
				this.touchEnabled = true;
				if (this.state == STATE_NORMAL && this.appendListener != null) {
					this.appendListener.onRefresh();
				}
			}
	
			// 刷新或加载中时不处理触摸事件
			if (this.state != STATE_LOADING) {
				if (this.state == STATE_NORMAL) {
					if (headerIndicator != null) {
						headerIndicator.clearAnimation();
					}
					if (footerIndicator != null) {
						footerIndicator.clearAnimation();
					}
	
					// The tracker and detector must see the event before handleAction: the
					// detector's onScroll updates scrollOffset, and handleAction reads the
					// velocity and moves the views from it.
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					}
					velocityTracker.addMovement(ev);
					gestureDetector.onTouchEvent(ev);
					handleAction(ev.getAction());
	
					// 正常事件处理
					result = super.dispatchTouchEvent(ev);
				} else {
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					}
					velocityTracker.addMovement(ev);
					gestureDetector.onTouchEvent(ev);
					handleAction(ev.getAction());
	
					// 拖动头部或脚部时只传递up事件
					if (ev.getAction() == MotionEvent.ACTION_UP) {
						result = super.dispatchTouchEvent(ev);
					}
				}
			}
			return result;
		}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Reports the indicator and whether the pull is at full height, based on the state when
		// the animation ends rather than on which animation finished.
		switch (this.state) {
		case STATE_HEADER_NORMAL:
			if (this.appendListener != null) {
				this.appendListener.onItemViewChanged(headerIndicator,
						ANIM_STATE_NORMAL);
			}
			break;
		case STATE_HEADER_WAITING:
			if (this.appendListener != null) {
				this.appendListener.onItemViewChanged(headerIndicator,
						ANIM_STATE_READY);
			}
			break;
		case STATE_FOOTER_NORMAL:
			if (this.appendListener != null) {
				this.appendListener.onItemViewChanged(footerIndicator,
						ANIM_STATE_NORMAL);
			}
			break;
		case STATE_FOOTER_WAITING:
			if (this.appendListener != null) {
				this.appendListener.onItemViewChanged(footerIndicator,
						ANIM_STATE_READY);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Lays out from scrollOffset: the header from -headerHeight - scrollOffset to
		// -scrollOffset, the list from -scrollOffset for listHeight, and the footer right under
		// the list. At 0 only the list shows; at -40 the bottom 40 px of the header show and the
		// list starts at 40.
		int height = bottom - top;
		try {
			// 计算总高度
			this.listHeight = height;
			// 设置头部布局
			if (this.headerView != null) {
				measureView(this.headerView);
				this.headerHeight = this.headerView.getMeasuredHeight();
				headerView.layout(0, -this.headerHeight - scrollOffset,
						getWidth(), -scrollOffset);
				FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(
						right - left, this.headerHeight);
				// new params ask for another layout: only when this list's frame changed
				if (changed) headerView.setLayoutParams(headParams);
			}

			// 设置列表布局
			this.listView.layout(0, -scrollOffset, getWidth(), -scrollOffset + listHeight);

			// 设置脚部布局
			if (this.footerView != null) {
				measureView(this.footerView);
				this.footerHeight = this.footerView.getMeasuredHeight();
				footerView.layout(0, -scrollOffset + listHeight, getWidth(),
						-scrollOffset + listHeight + footerHeight);
				FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
						right - left, this.footerHeight);
				if (changed) footerView.setLayoutParams(fParams);
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onScroll(AbsListView listview, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		totalItems = totalItemCount;
		firstVisible = firstVisibleItem;
		visibleCount = visibleItemCount;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceY is the previous y minus the current y, so it is negative while the finger
		// moves down. Inside the velocity window it is halved for drag resistance, then added to
		// scrollOffset once a drag is under way. The int field truncates the sum: 0 + (-9 * 0.5) =
		// -4.5 becomes -4.
		if (this.listView != null) {
			// 速度
			VelocityTracker vTracker = this.velocityTracker;
			vTracker.computeCurrentVelocity(1000, 10000f);
			int v = (int) vTracker.getYVelocity();
			if (v > VELOCITY_MAX && v < VELOCITY_MIN) {
				// 速度控制
				double coe = 0.5;
				distanceY = (float) (coe * distanceY);

				if (this.listView != null && this.listView.getCount() != 0
						&& this.listView.getChildCount() != 0) {
					// 顶部判断
					if (listView.getFirstVisiblePosition() == 0
							&& listView.getChildAt(0).getTop() == 0 && this.headerView != null) {
						// At the top edge, with the first row at y 0, a downward drag from rest
						// starts the header drag.
						if (distanceY < 0 && this.state == STATE_NORMAL) {
							this.touchEnabled = false;
							this.state = STATE_HEADER_NORMAL;
						}
						// 拖动
						if (this.state != STATE_NORMAL) {
							// 滚动
							this.scrollOffset += distanceY;
							if (this.scrollOffset > 0) {
								this.scrollOffset = 0;
							}
						}
					}

					// 底部判断
					if (this.firstVisible == this.totalItems
							- this.visibleCount
							&& listView.getChildAt(visibleCount - 1)
									.getBottom() == this.getMeasuredHeight() && this.footerView!=null) {
						// Bottom edge: the last rows are in view (totalItems 20 and visibleCount 8
						// need firstVisible 12) and the last visible child ends at this view's
						// height. An upward drag from rest then starts the footer drag.
						if (distanceY > 0
								&& this.state == STATE_NORMAL) {
							this.touchEnabled = false;
							this.state = STATE_FOOTER_NORMAL;
						}
						// 拖动
						if (this.state != STATE_NORMAL) {
							// 滚动
							this.scrollOffset += distanceY;
							if (this.scrollOffset < 0) {
								this.scrollOffset = 0;
							}
						}
					}
				}
			}

		}
		// The detector never consumes the event; dispatchTouchEvent decides what reaches the
		// children.
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, shows a short toast with the first visible index, that index plus
		// the visible count, and the count from setTotalCount.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			String info = "当前显示:" + firstVisible + " ~ " + (firstVisible + visibleCount)
					+ " 总共: " + totalCount;
			Toast.makeText(context, info,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
