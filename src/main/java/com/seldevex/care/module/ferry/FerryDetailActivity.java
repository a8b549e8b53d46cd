/*
 * Shows one pickup record, passed as the serialized ferry extra. The start side (rh views) shows
 * time, name and photo, and the end side (lg views) shows the same. When the extra is missing, or
 * neither side is marked done, the content layout is hidden and the empty text reads 无接送记录. When
 * only one side is done, the other side's time row, note row and photo are hidden and its own
 * placeholder text is shown. Photo clicks go to listeners that hold this activity.
 */
package com.seldevex.care.module.ferry;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.core.Constants;
import com.seldevex.care.module.ferry.model.FerryInfo;

public class FerryDetailActivity extends BaseActivity {
	private TextView pickupTime;
	private TextView pickupNote;
	private ImageView pickupPhoto;
	private TextView dropoffTime;
	private TextView dropoffNote;
	private ImageView dropoffPhoto;
	private TextView emptyText;
	private LinearLayout contentLayout;
	FerryInfo ferryInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_detail_ferry);
		setHeadView(1, "", "详情", 0, "");
		pickupTime = (TextView) findViewById(R.id.rh_time);
		pickupNote = (TextView) findViewById(R.id.rh_note);
		pickupPhoto = (ImageView) findViewById(R.id.rh_result);
		dropoffTime = (TextView) findViewById(R.id.lg_time);
		dropoffNote = (TextView) findViewById(R.id.lg_note);
		dropoffPhoto = (ImageView) findViewById(R.id.lg_result);
		emptyText = (TextView)findViewById(R.id.empty_text1);
		contentLayout = (LinearLayout)findViewById(R.id.content_layout1);
		// Both list activities put a FerryInfo under this key through openDetail.
		ferryInfo = (FerryInfo) this.getIntent().getSerializableExtra("ferry");
		if (ferryInfo != null) {
			emptyText.setVisibility(View.GONE);
			if (ferryInfo.isStartTimed() || ferryInfo.isEndTimed()) {
				if (ferryInfo.isStartTimed()) {
					// Only the hour and minute of the start time are shown, in 24-hour HH:mm.
					pickupTime.setText(TimeUtil.formateDate(ferryInfo.getStartTime(), "HH:mm"));
					pickupNote.setText(ferryInfo.getStartName());
					// photo holds a path relative to Constants.HTTP_BASE, which is prefixed to
					// build the full address.
					ImageLoadUtil.loadImage(pickupPhoto, Constants.HTTP_BASE + ferryInfo.getPhoto(), ImageStyle.PHOTO);
					pickupPhoto.setOnClickListener(new DetailPhotoClickListener(this));
				}else {
					findViewById(R.id.rh_time_layout).setVisibility(View.GONE);
					findViewById(R.id.rh_note_layout).setVisibility(View.GONE);
					findViewById(R.id.empty_text2).setVisibility(View.VISIBLE);
					pickupPhoto.setVisibility(View.GONE);
				}
				if (ferryInfo.isEndTimed()) {
					dropoffTime.setText(TimeUtil.formateDate(ferryInfo.getEndTime(), "HH:mm"));
					dropoffNote.setText(ferryInfo.getEndName());
					// The end side's picture comes from photoThumb, which the list activities fill
					// from the reply's dismissPhoto.
					ImageLoadUtil.loadImage(dropoffPhoto, Constants.HTTP_BASE + ferryInfo.getPhotoThumb(), ImageStyle.PHOTO);
					dropoffPhoto.setOnClickListener(new DetailThumbClickListener(this));
				}else {
					findViewById(R.id.lg_time_layout).setVisibility(View.GONE);
					findViewById(R.id.lg_note_layout).setVisibility(View.GONE);
					findViewById(R.id.empty_text3).setVisibility(View.VISIBLE);
					dropoffPhoto.setVisibility(View.GONE);
				}
			}else {
				// When neither side is done, the whole content area is hidden rather than showing
				// two empty halves.
				contentLayout.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("无接送记录");
			}
		}else {
			contentLayout.setVisibility(View.GONE);
			emptyText.setText("无接送记录");
			emptyText.setVisibility(View.VISIBLE);
		}
		
	}
}
