/*
 * Shows a full-screen, non-focusable popup that tints the screen with a background colour, erases
 * a rounded area over a given rectangle, draws an arrow from that area, and places a card with tip
 * text, step text and a next button below or above it. Builder holds the inputs, and build()
 * creates the BackgroundView and TipView and wraps them in the PopupWindow. build() must run
 * before show() or hide(), because both use lateinit fields that only build() sets. show() makes
 * the button dismiss the popup and then run the caller's callback, shows the popup, and animates
 * the card's horizontal scale in. BackgroundView builds its cutout and arrow paths once, at
 * construction; TipView hosts the children and the click hook.
 */
package com.melrerix.ui.tooltip

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

/**
 * Tooltip with text [tipTextResId]
 * and button with [btnTextResId].
 *
 * Tooltip area could be located bellow or above of [highlightedArea]
 *
 */
sealed class ToolTipWindow {

    /**
     * highlightedArea is used unchanged as pixel coordinates inside the full-size popup, both for
     * the cutout and arrow and for the card's vertical position.
     */
    class Builder(
        private val context: Context,
        private val parentView: View,
        private val backgroundColorResId: Int,
        private val tipTextResId: Int,
        private val btnTextResId: Int,
        private val stepsInfoText: String,
        private val highlightedArea: Rect,
        private val isShowBelow: Boolean = true
    ) {

        /**
         * Set only by build(); calling show() or hide() first throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var tipView: TipView

        private lateinit var popup: PopupWindow

        fun build(): Builder {

            val backgroundView = createLayout(highlightedArea)

            //setup tip area
            tipView = createTipView(highlightedArea, isShowBelow)
            tipView.invalidate()
            backgroundView.addView(tipView)

            // Both sizes are MATCH_PARENT and the last argument is false, so the window is full
            // size and does not take focus.
            popup = PopupWindow(
                backgroundView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                false
            ).apply {
                animationStyle = R.style.PopUpWindow
            }

            // Returns the same builder so show() can be chained directly after build().
            return this
        }

        fun show(doOnNext: () -> Unit = {}) {

            // The card starts collapsed, so it does not appear at full width before the
            // animation's first frame.
            tipView.scaleX = 0f
            // Dismissal happens before the callback, so the callback runs after this popup is
            // already gone.
            tipView.setAction {
                hide()
                doOnNext()
            }

            // With no gravity and offset 0,0, the popup's origin is the top-left of the parent
            // view's window.
            popup.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)

            //show animation
            val showAnimator = ObjectAnimator.ofFloat(tipView, "scaleX", 0f, 1f).apply {
                duration = 500L
                // The overshoot lets the scale pass 1 briefly before it settles at 1 by the end of
                // the 500 ms.
                interpolator = OvershootInterpolator()
            }
            showAnimator.start()
        }

        fun hide() {
            popup.dismiss()
        }


        /**
         * The resource colour fills the whole view; BackgroundView.onDraw then draws the arrow and
         * erases the highlight on top of it.
         */
        private fun createLayout(rect: Rect) =
            BackgroundView(context, isShowBellow = isShowBelow, rectangleHighlight = rect)
                .apply {
                    //setup background
                    setBackgroundColor(context.getColorCompatible(backgroundColorResId))

                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }


        /**
         * Full width minus 32dp side margins, height from content; the tip text's 48dp bottom
         * padding leaves room for the button and step text, which sit in the bottom corners.
         */
        private fun createTipView(highlightedArea: Rect, isShowBelow: Boolean): TipView =
            TipView(
                context,
                isShowBelow = true
            ).apply {
                background = ResourcesCompat
                    .getDrawable(context.resources, R.drawable.background_tip_layout, null)

                //margins
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(context.dpToPx(32f).toInt(), 0,  context.dpToPx(32f).toInt(), 0)
                this.layoutParams = layoutParams

                //tip text
                addView(TextView(context).apply {
                    text = context.resources.getString(tipTextResId)
                    setTextColor(Color.parseColor("#1565C0"))
                    setPadding(
                        context.dpToPx(16f).toInt(),
                        context.dpToPx(16f).toInt(),
                        context.dpToPx(16f).toInt(),
                        context.dpToPx(48f).toInt()
                    )
                    textSize = 16f
                })

                //action button
                addView(Button(context).apply {
                    // setAction looks the button up by this id, so the listener is only attached
                    // while this id is set.
                    id = R.id.btn_next
                    text = context.resources.getString(btnTextResId)
                    textSize = 16f
                    setTextColor(Color.parseColor("#1565C0"))
                    background = ResourcesCompat
                        .getDrawable(context.resources, R.drawable.background_button, null)
                    this.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM or Gravity.END
                        )
                    setPadding(
                        context.dpToPx(4f).toInt(),
                        context.dpToPx(4f).toInt(),
                        context.dpToPx(4f).toInt(),
                        context.dpToPx(4f).toInt()
                    )
                })

                //steps info
                addView(TextView(context).apply {
                    text = stepsInfoText
                    textSize = 16f
                    setTextColor(Color.parseColor("#1565C0"))
                    this.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM or Gravity.START
                    )

                    setPadding(
                        context.dpToPx(16f).toInt(),
                        context.dpToPx(16f).toInt(),
                        context.dpToPx(16f).toInt(),
                        context.dpToPx(16f).toInt()
                    )

                })


                //set tip y position below or above highlighted area
                viewTreeObserver.addOnGlobalLayoutListener {
                    // Height is only known after layout, so y is set here on every global layout
                    // pass; e.g. above, with top 800, 16dp equal to 32 px and height 300, y = 800
                    // - 32 - 300 = 468.
                    y = if (isShowBelow) highlightedArea.bottom + context.dpToPx(16f)
                    else highlightedArea.top - context.dpToPx(16f) - height
                }


            }


    }


    private class BackgroundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val rectangleHighlight: Rect,
        private val isShowBellow: Boolean
    ) : FrameLayout(context, attrs, defStyleAttr) {


        /**
         * With the CLEAR transfer mode, pixels under the rounded path are erased instead of
         * painted, so the highlighted area shows through.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val path = Path()

        private val paintArrow = Paint(Paint.ANTI_ALIAS_FLAG)
        private val pathArrow = Path()


        init {
            init(context)
        }

        /**
         * The paths depend only on constructor values, so they are built once here rather than on
         * every onDraw call.
         */
        private fun init(context: Context) {
            paint.color = Color.TRANSPARENT
            paint.style = Paint.Style.FILL
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            // The cutout is inset 8dp on the left and right, keeps the rectangle's top and bottom,
            // and has 8dp corner radii.
            path.addRoundRect(
                RectF().apply {
                    //use custom padding margins for highlight area
                    set(
                        rectangleHighlight.left + context.dpToPx(8f),
                        rectangleHighlight.top.toFloat(),
                        rectangleHighlight.right - context.dpToPx(8f),
                        rectangleHighlight.bottom.toFloat()
                    )
                },
                context.dpToPx(8f), context.dpToPx(8f),
                Path.Direction.CW
            )

            paintArrow.color = Color.parseColor("#BBDEFB")
            paintArrow.style = Paint.Style.FILL_AND_STROKE

            if (isShowBellow) {
                val rectHighlightCenterHorizontal =
                    (rectangleHighlight.left + rectangleHighlight.right).toFloat() / 2
                val fromoYPos = rectangleHighlight.bottom.toFloat()
                // The triangle's apex is at the centre of the highlight's bottom edge, and its 100
                // px wide base is 100 px lower; e.g. left 100, right 300, bottom 500 gives an apex
                // at (200,500) and base corners at (250,600) and (150,600).
                pathArrow.moveTo(rectHighlightCenterHorizontal, fromoYPos)
                pathArrow.lineTo(rectHighlightCenterHorizontal + 50, fromoYPos + 100)
                pathArrow.lineTo(rectHighlightCenterHorizontal - 50, fromoYPos + 100)
                pathArrow.close()
            } else {
                val rectHighlightCenterHorizontal =
                    (rectangleHighlight.left + rectangleHighlight.right).toFloat() / 2
                val fromoYPos = rectangleHighlight.top.toFloat()
                // Mirror of the case below: the apex is on the highlight's top edge and the base
                // is 100 px above it.
                pathArrow.moveTo(rectHighlightCenterHorizontal, fromoYPos)
                pathArrow.lineTo(rectHighlightCenterHorizontal + 50, fromoYPos - 100)
                pathArrow.lineTo(rectHighlightCenterHorizontal - 50, fromoYPos - 100)
                pathArrow.close()
            }

        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)

            // The arrow is drawn first and the cutout second, so any arrow pixels inside the
            // cutout are erased.
            canvas?.drawPath(pathArrow, paintArrow)
            canvas?.drawPath(path, paint)

        }

    }


    /**
     * Tip layout.
     * Contains text and button
     *
     */
    private class TipView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val isShowBelow: Boolean = true
    ) : FrameLayout(context, attrs, defStyleAttr) {

        init {
            init(context)
        }

        private fun init(context: Context) {
        }


        fun setAction(doAction: () -> Unit) {

            // The lookup happens on each call; if no child has btn_next, ?. skips it and no
            // listener is set.
            findViewById<Button>(R.id.btn_next)?.apply {
                setOnClickListener { doAction() }
            }

        }


    }


}
