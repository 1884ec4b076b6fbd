/*
 * Supplies the six tiles of the main menu grid, pairing each drawable in images with the label at
 * the same index in lables. The constructor computes one tile height from the screen size once;
 * getView inflates item_main_grid, forces that height on it and caches its image and text views in
 * a ViewHolder tag so recycled tiles skip the lookups.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

public class MainGridAdpater extends BaseAdapter {
	static class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}

	/**
	 * images and lables are parallel arrays; getCount follows images, so lables needs at least as
	 * many entries.
	 */
	public int[] images = { R.drawable.billid,R.drawable.moshahede, R.drawable.histories,
			R.drawable.menupic1,R.drawable.menupic2,R.drawable.usericon_blue
	};

	private String[] lables = { "شناسه قبض","مشاهده صورتحساب", "سوابق مصرف", "سوابق پرداخت","نمودار مصرف","سایر خدمات (بزودی)"
	};

	private Activity mContext;

	private LayoutInflater mInflater;
	private int mHeight;

	public MainGridAdpater(Activity context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		setLayoutParam();
	}

	private void setLayoutParam() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		// Example: a 1920-pixel-high screen at density 3 with a 168-pixel action bar gives 135
		// pixels of padding and a tile height of (1920 - 135 - 168) / 4 = 404, since the division
		// is already integer before Math.round sees it.
		int paddingTopAndBottom = Math.round(45 * displaymetrics.density);
		int actionbarHeight = getAppBarHeight();// get actionbar height

		// calculate grid item height:
		// mHeight=(screenHeight-(paddingTop + PaddingBottom)-actionbarHeight)/4
		mHeight = Math.round((displaymetrics.heightPixels
				- paddingTopAndBottom - actionbarHeight) / 4);
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return images[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_main_grid, parent,
					false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.textView9);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView6);

			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			params.height = mHeight;// set height of each grid item
			convertView.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
				images[position]));

		holder.textView.setText(lables[position]);

		holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
				images[position]));
		
		// Only labels containing this word get the blue text color.
		if (lables[position].contains("سایر"))
		{
			holder.textView.setTextColor(Color.parseColor("#486EBF"));
		}

		return convertView;
	}

	/************** Helper Methods *******************/

	private int getAppBarHeight() {
		// Resolves the theme's actionBarSize attribute in pixels, falling back to 0 when the theme
		// does not define it; recycle then releases the TypedArray.
		TypedArray styledAttributes = mContext.getTheme()
				.obtainStyledAttributes(
						new int[] { android.R.attr.actionBarSize });
		int actionbarHeight = (int) styledAttributes.getDimension(0, 0);
		styledAttributes.recycle();
		return actionbarHeight;
	}

}
