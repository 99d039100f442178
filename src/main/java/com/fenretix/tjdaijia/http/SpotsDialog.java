/*
 * A dialog that shows an optional title above a row of spots that slide across one after another.
 * onCreate sets the layout, applies any title stored by setMessage and creates the spots inside
 * the ProgressLayout. onStart builds one animator per spot and loops them with
 * LoopAnimatorListener, and onStop cancels that loop. initSpots sets the spots array and
 * spotCount, and createAnimators reads them, so onCreate must run before onStart, which the dialog
 * lifecycle ensures.
 */
package com.fenretix.tjdaijia.http;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fenretix.tjdaijia.R;

public class SpotsDialog extends AlertDialog {

	private CharSequence title;
	private LoopAnimatorListener loopAnimator;
	private SpotView[] spots;
	private int spotCount;

	public SpotsDialog(Context context) {
		this(context, R.style.SpotsDialogDefault);
	}

	public SpotsDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmax_spots_dialog);
		// Touches outside cannot close it; LoadingCallback closes it through dismiss.
		setCanceledOnTouchOutside(false);
		applyTitle();
		initSpots();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loopAnimator = new LoopAnimatorListener(createAnimators());
		loopAnimator.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// cancel lets the current round finish but starts no new one.
		loopAnimator.cancel();
	}

	@Override
	public void setMessage(CharSequence message) {
		// Kept for onCreate; the title view exists only once the layout is set there.
		title = message;
		TextView titleTextView = (TextView) findViewById(R.id.dmax_spots_title);
		if (titleTextView != null) {
			titleTextView.setText(message);
		}
	}

	private void applyTitle() {
		if (title != null && title.length() > 0) {
			TextView titleTextView = (TextView) findViewById(R.id.dmax_spots_title);
			titleTextView.setText(title);
		}
	}

	private void initSpots() {
		ProgressLayout progressLayout = (ProgressLayout) findViewById(R.id.dmax_spots_progress);
		spotCount = progressLayout.getSpotsCount();
		spots = new SpotView[spotCount];

		int spotSize = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
		int progressWidth = getContext().getResources().getDimensionPixelSize(R.dimen.progress_width);

		for (int i = 0; i < spots.length; i++) {
			SpotView spotView = new SpotView(getContext());
			spotView.setBackgroundResource(R.drawable.dmax_spots_spot);
			spotView.setProgressWidth(progressWidth);
			// Each spot starts at minus the full width, left of the track, until its animation
			// begins.
			spotView.setXFactor(-1);
			progressLayout.addView(spotView, spotSize, spotSize);
			spots[i] = spotView;
		}
	}

	private Animator[] createAnimators() {
		Animator[] animators = new Animator[spotCount];
		for (int i = 0; i < spots.length; i++) {
			// Drives setXFactor from 0 to 1 through the property name "xFactor".
			Animator animator = ObjectAnimator.ofFloat(spots[i], "xFactor", 0, 1);
			animator.setDuration(1500);
			animator.setInterpolator(new SpotsInterpolator());
			// Starts are 150 ms apart. With 5 spots the last starts 600 ms after the first, and a
			// round ends when that one finishes, at 600 + 1500 = 2100 ms.
			animator.setStartDelay(i * 150);
			animators[i] = animator;
		}
		return animators;
	}
}
