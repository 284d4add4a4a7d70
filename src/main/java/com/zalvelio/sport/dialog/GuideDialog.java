/*
 * Shows a non-cancelable, paged guide in which each page pairs a hand image and a watch image with
 * a tip line and a top title, while a block of dots marks the current page. setGuideData must be
 * called before the content view is built, because initView reads tips[0], titles[0] and
 * animationTypes, and the page count is tips.length. Every array is read at the page index. Each
 * instantiated page starts a looping move on its hand image that swaps the watch image every
 * second repeat. Page selection keeps the texts and the dot highlight in step.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GuideDialog extends BaseDialog implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private TextView tipsView;
	private TextView topTitleView;
	private TextView titleView;
	private LinearLayout circlesLayout;

	private List<ImageView> circles = new ArrayList<>();
	private GuidePagerAdapter pagerAdapter;

	private String title;
	/**
	 * tips sets the page count. images, leftImages and titles are read at each page index, and
	 * animationAltImages is read for pages that animate, so they need entries for every page.
	 */
	private String tips[];
	private int images[];
	private int leftImages[];
	private int titles[];
	/** 每个引导图的动画类型：0=无动画 1=从左侧起始平移 2=从右侧起始平移，数组下标与引导图一一对应 */
	private int[] animationTypes;
	/** 每个引导图动画的交替帧图片（第二张），0表示不切换，数组下标与引导图一一对应 */
	private int[] animationAltImages;

	/** 动画移动距离（px） */
	private float translationDistance = 40;

	/**
	 * These are overwritten by each instantiateItem call, so they point at the most recently built
	 * page. Each page's animation keeps the views passed to it at that moment.
	 */
	private ImageView midWatchView;
	private ImageView leftHandView;

	private OnGuideClickListener clickListener;

	public void setGuideData(String tips[], int[] images, int leftImages[], int titles[],
							int[] animationTypes, int[] animationAltImages) {
		this.tips = tips;
		this.images = images;
		this.leftImages = leftImages;
		this.titles = titles;
		this.animationTypes = animationTypes;
		this.animationAltImages = animationAltImages;
	}

	private class GuidePagerAdapter extends PagerAdapter {
		private int[] animationTypes;

		public GuidePagerAdapter(int[] animationTypes) {
			this.animationTypes = animationTypes;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem returned as the page key.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// One page per tip string.
			return tips.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View v = inflater.inflate(R.layout.layout_guide_viewpager, null);
			midWatchView = v.findViewById(R.id.iv_mid_watch);
			leftHandView = v.findViewById(R.id.iv_left_hand);
			leftHandView.setImageResource(leftImages[position]);
			midWatchView.setImageResource(images[position]);
			container.addView(v);

			// 为当前 position 对应的引导图设置动画
			AtomicInteger index = new AtomicInteger(0);
			// Each page gets its own counter starting at 0, shared only with that page's animation
			// listener. Pages whose index is past the end of animationTypes get no animation.
			if (animationTypes != null && animationTypes.length > position) {
				// The hand view is the one that moves, while the watch view is the one whose image
				// alternates.
				startAlternatingAnimation(position, leftHandView, midWatchView, index);
			}

			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This works because instantiateItem returns the inflated view itself as the page key.
			return view == object;
		}
	}

	/**
	 * 开始交替动画：动画每重复2次，切换一次midWatchView的图片
	 */
	private void startAlternatingAnimation(int position, final View targetView, final ImageView targetImageView, AtomicInteger count) {
		int type = animationTypes[position];
		// Type 0 returns before any Animation is built, so the page stays still.
		if (type == 0) {
			// 无动画
			return;
		}
		Animation animation = null;
		switch (type) {
			// Type 1 starts 40 px left of and 40 px below the resting place and slides into it.
			// Type 2 starts 40 px right and 40 px below.
			case 1:
				// 从左侧起始平移
				animation = new TranslateAnimation(-translationDistance, 0,
						translationDistance, 0);
				break;
			case 2:
				// 从右侧起始平移
				animation = new TranslateAnimation(translationDistance, 0,
						translationDistance, 0);
				break;
		}
		// With infinite repeats in REVERSE mode, each 600 ms leg alternates between sliding into
		// place and sliding back to the offset start.
		animation.setRepeatCount(-1); // 无限循环
		animation.setRepeatMode(Animation.REVERSE); // 执行完后反向执行
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// Trace: repeat 1 gives 1, which is odd, so the original image is kept. Repeat 2
				// gives 2, which shows the alt image and resets the counter to 0. Repeat 3 gives 1
				// again and restores the original. From the second forward leg on, forward legs
				// show the alt image and reverse legs show the original.
				int current = count.incrementAndGet();
				// 每重复2次切换一次图片，之后计数归零
				if (current != 0 && current % 2 == 0) {
					// 交替图片：如果animationAltImages不为0，则交替显示；否则交替显示原图
					if (animationAltImages[position] != 0) {
						targetImageView.setImageResource(animationAltImages[position]);
					} else {
						targetImageView.setImageResource(images[position]);
					}
					count.set(0);
				} else {
					// 其他情况重置为原图
					targetImageView.setImageResource(images[position]);
				}
			}
		});
		animation.setDuration(600);
		targetView.startAnimation(animation);
	}

	public interface OnGuideClickListener {
		void onClick();
	}

	public void setOnGuideClickListener(OnGuideClickListener onClickListener) {
		this.clickListener = onClickListener;
	}

	/**
	 * Empty or null titles are ignored and the earlier title is kept. The title is also stored so
	 * initView can apply it when the view did not exist yet.
	 */
	public void setTitleText(String title) {
		if(TextUtils.isEmpty(title)) {
			return;
		}
		this.title = title;
		if(null != titleView) {
			titleView.setText(title);
		}
	}

	public GuideDialog(Context context) {
		super(context);
		// Back presses and outside touches don't close it; only the close icon or the title text
		// dismiss it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	private ImageView createCircleView() {
		ImageView circle = new ImageView(context);
		circle.setImageResource(R.drawable.bg_light_gray_circle);
		return circle;
	}

	/** 创建圆点视图 */
	private void populateCircles() {
		// Builds one dot per tip and highlights the first, matching the pager's starting page.
		circles.clear();
		int numPoints = tips.length;
		for (int i = 0; i < numPoints; ++i) {
			circles.add(createCircleView());
		}
		layoutCircles();
		highlightCircle(0);
	}

	/** 将圆点按50个每行排列到LinearLayout中 */
	private void layoutCircles() {
		// Detaches the previous dots from their row layouts before the rows themselves are
		// dropped. This cast assumes every child of circlesLayout is a row LinearLayout.
		for (int i = 0; i < circlesLayout.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) circlesLayout.getChildAt(i);
			row.removeAllViews();
		}
		circlesLayout.removeAllViews();

		int circleSize = DeviceUtils.dip2px(context, 5);
		int spaceSize = DeviceUtils.dip2px(context, 2);
		ViewGroup.MarginLayoutParams circleParams = new ViewGroup.MarginLayoutParams(circleSize, circleSize);
		LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(spaceSize, spaceSize);

		int maxPerRow = 50;
		int totalPoints = circles.size();
		// Rounds up: 3 dots give 1 row, and 120 dots give 3 rows of 50, 50 and 20.
		int rows = (totalPoints % maxPerRow == 0) ? (totalPoints / maxPerRow) : (totalPoints / maxPerRow + 1);

		for (int row = 0; row < rows; row++) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Each 5 dp dot is preceded by a 2 dp spacer view.
			for (int col = 0; col < maxPerRow; col++) {
				int index = row * maxPerRow + col;
				if (index >= totalPoints) {
					break;
				}
				ImageView circle = circles.get(index);
				View spaceView = new View(context);
				rowLayout.addView(spaceView, spaceParams);
				rowLayout.addView(circle, circleParams);
			}
			if (rowLayout.getChildCount() > 0) {
				circlesLayout.addView(rowLayout);
			}
		}
	}

	/** 高亮当前页码对应的圆点（索引0到tips.length-1） */
	private void highlightCircle(int position) {
		for (int i = 0; i < circles.size(); ++i) {
			ImageView circle = circles.get(i);
			// The selected index gets the deep gray drawable and every other dot the light gray
			// one. An index outside the list leaves all dots light.
			circle.setImageResource(i == position ? R.drawable.bg_deep_gray_circle : R.drawable.bg_light_gray_circle);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.dialog_guide, null);
		return contentView;
	}

	@Override
	protected void initView(View contentView) {
		viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
		tipsView = (TextView) contentView.findViewById(R.id.guide_tips);
		titleView = contentView.findViewById(R.id.tv_result_detail_title);
		circlesLayout = (LinearLayout) contentView.findViewById(R.id.ll_circles);
		topTitleView = (TextView) contentView.findViewById(R.id.tv_top_title);

		// The adapter keeps the animationTypes array as it stands at this point.
		pagerAdapter = new GuidePagerAdapter(animationTypes);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		setTitleText(title);
		
		setClickListeners(contentView, R.id.iv_close);
		setClickListeners(contentView, R.id.tv_result_detail_title);

		// 初始化文本与圆点
		tipsView.setText(tips[0]);
		// Page 0's texts are filled here; onPageSelected keeps them current on later page changes.
		topTitleView.setText(titles[0]);
		populateCircles();
	}

	@Override
	public void onClick(View view) {
		// A title tap notifies the listener first, and then any registered click, the close icon
		// included, dismisses the dialog.
		if (view.getId() == R.id.tv_result_detail_title) {
			if( null != clickListener ) {
				clickListener.onClick();
			}
		}
		dismiss();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Texts and dots follow the selected page, with all arrays indexed by the same position.
		tipsView.setText(tips[position]);
		topTitleView.setText(titles[position]);
		highlightCircle(position); // 确保高亮对应索引
	}

	@Override
	public void show() {
		super.show();
		// The window margin is applied after super.show(), once the dialog has been shown.
		setWindowMargin(R.dimen.dp14);
	}
}
