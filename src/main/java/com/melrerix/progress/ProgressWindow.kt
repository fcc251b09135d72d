/*
 * Shows a full-size popup over a parent view with a centered white title and a horizontal 0–100
 * progress bar. build() creates the views and the PopupWindow and must run before show, hide or
 * setProgress, because those read lateinit fields. show() opens the popup at the parent's top-left
 * once until hide() dismisses it. setProgress updates the bar and the title together.
 */
package com.melrerix.progress

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The private constructor and abstract modifier keep it from ever being instantiated, so it only
 * groups Builder and BackgroundView.
 */
abstract class ProgressWindow private constructor() {

	/**
	 * Progress window builder
	 *
	 * ${parentView} - parent view
	 * ${backgroundColorResId} - popup window background color resource ID
	 * ${titleText} - [String] (title) | [Int] (string resource ID)
	 */
	@Suppress("LocalVariableName", "PLUGIN_WARNING")
	class Builder(
		private val context: Context,
		private val parentView: View,        //parent view
		private val backgroundColorResId: Int, //view background color
		private val titleText: Any           //Title: can be text or string resource id
	) {
		/**
		 * The resolved title is kept so that each setProgress call can rebuild the label from the
		 * base text.
		 */
		private lateinit var progressTitleTextStr: String
		private lateinit var progressTitleView: TextView       //Title view
		private lateinit var progressBarView: ProgressBar      //Progress bar view

		private lateinit var popup: PopupWindow
		/**
		 * Stops show() from opening the popup twice; hide() clears it so the popup can be shown
		 * again.
		 */
		private var isShown = false

		fun build(): Builder {

			//create popup window layout
			val layout = createLayout()

			progressTitleTextStr = createTitleStr(titleText)
			progressTitleView = createTitle(progressTitleTextStr)

			progressBarView = createProgressBar()

			//add progress bar and title
			layout.addView(progressTitleView)
			layout.addView(progressBarView)

			// The final false makes the popup non-focusable.
			popup = PopupWindow(
				layout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, false
			)
			popup.animationStyle = R.style.PopUpWindow

			return this
		}

		fun show() {
			if (isShown) return

			popup.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)

			isShown = true
		}

		fun hide() {
			// The views are kept, so a later show() reopens the same popup with its last progress.
			popup.dismiss()
			isShown = false
		}

		/**
		 * Bar max is 100, so the value reads as a percent. For example, 40 fills 40/100 of the bar
		 * and passes the title and "40 %" as format arguments; ProgressBar clamps values outside
		 * 0..100.
		 */
		fun setProgress(progress: Int = 0) {
			progressBarView.progress = progress

			progressTitleView.text = progressTitleView.context.getString(
				R.string.message_percentage_completed, progressTitleTextStr, "${progress} %"
			)
		}


		private fun createLayout(): BackgroundView {
			return BackgroundView(context).apply {
				//background color
				setBackgroundColor(context.getColorCompatible(backgroundColorResId))

				val heightPx = context.dpToPx(8f).toInt()
				layoutParams = FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, heightPx
				)

			}
		}


		private fun createTitle(text: String): TextView {
			return TextView(context).apply {
				this.text = text

				val textColor = "#FFFFFF"
				setTextColor(Color.parseColor(textColor))

				var margin = context.dpToPx(16f).toInt()
				setPadding(
					margin,
					context.dpToPx(16f).toInt(),
					margin,
					context.dpToPx(16f).toInt()
				)

				textSize = 16f //sp

				layoutParams = FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
				)
			}
		}


		/**
		 * A String passes through and a positive Int is read as a string resource. Zero, negative
		 * numbers or any other type give an empty title.
		 */
		private fun createTitleStr(text: Any): String {
			return when (text) {
				is String -> text
				is Int -> if (text > 0) context.getString(text) else ""
				else -> ""
			}
		}

		private fun createProgressBar(): ProgressBar {
			// The horizontal style gives a determinate bar instead of the default spinner.
			return ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
				max = 100
				isIndeterminate = false
				progressDrawable = ContextCompat.getDrawable(context, R.drawable.progressbar_horizontal)

				val heightPx = context.dpToPx(4f).toInt()

				layoutParams = FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, heightPx, Gravity.CENTER
				).also {
					val marginsPx = context.dpToPx(32f).toInt()
					it.marginStart = marginsPx
					it.marginEnd = marginsPx
					it.topMargin = context.dpToPx(16f).toInt()
				}
				progress = 0
			}
		}
	}

	// --------------------------------------------------------------
	// BackgroundView
	// --------------------------------------------------------------

	private class BackgroundView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
	) : FrameLayout(context, attrs, defStyleAttr)

}

// --------------------------------------------------------------
// Context extensions
// --------------------------------------------------------------

fun Context.getColorCompatible(@ColorRes resId: Int): Int {
	// API 23 and up use ContextCompat, and older releases use the Resources lookup without a
	// theme.
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		ContextCompat.getColor(this, resId)
	} else {
		resources.getColor(resId)
	}
}

/**
 * Scales by display density, so 16dp at density 2.0 gives 32px; callers truncate the result with
 * toInt().
 */
fun Context.dpToPx(valueInDp: Float): Float =
	TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, resources.displayMetrics)
