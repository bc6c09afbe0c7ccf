/*
 * Renders a chat-style survey as a ConstraintLayout overlay. On construction it inflates its
 * layout, gets its controller and display by injection, and starts the survey. The controller
 * pushes widget parameters through addWidget or addWidgets, which build a message, typing, button
 * grid, score, comment or end view. Each new view is added to the root layout and its Flow helper
 * with constraints, and the scroll view then moves to the bottom. Taps and typed text return
 * through onIndex and onMessage, which forward to the controller. Each of onStart, onStop and
 * onDone ends by scheduling removal of the overlay, and preview mode keeps the powered-by badge
 * hidden.
 */
package overlay

import app.renlera.widget.ButtonsAdapter
import app.renlera.widget.ScoreAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import app.renlera.sdk.R
import app.listener.WidgetViewButton
import app.renlera.sdk.survey.model.QuestionType
import app.renlera.sdk.survey.view.scrollview.RenleraScrollView
import app.renlera.sdk.survey.view.widget.RenleraControlsView
import app.callback.CompletionCallback
import app.callback.IndexListener
import app.callback.MessageListener
import app.callback.StateCallbacks
import app.survey.actions.SurveyController
import app.di.AppComponent
import display.DisplayListener
import display.SurveyViewListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.listener.WidgetViewParameters
import view.CommentWidgetView
import view.GridWidgetView
import view.MessageView
import view.ScoreView
import widget.WidgetViewResult

internal class SurveyOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), SurveyViewListener,

    IndexListener,
    MessageListener, CompletionCallback, StateCallbacks {
    private val rootLayout: ConstraintLayout
    private val overlaySurveyLayout: ConstraintLayout
    private val surveyFlow: Flow
    private val guideline: Guideline
    private val scrollView: RenleraScrollView
    private val poweredByLayout: ConstraintLayout
    private val poweredByMask: View
    /**
     * Null until setSurveyInfo runs; both ids are only read inside the badge click listener, so
     * the URL is formatted with whatever values are set at tap time.
     */
    private var channelId: String? = null
    private var surveyId: String? = null
    private var isPreview: Boolean = false

    /**
     * Inflation must come before every findViewById, and injection must come before startSurvey,
     * because liveSurveyController is lateinit and reading it earlier would throw. The views are
     * bound before the survey starts, so any widget the controller adds finds them ready.
     */
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera, this, true)

        rootLayout = findViewById(R.id.renlera_layout_root)
        overlaySurveyLayout = findViewById(R.id.renlera_overlay_survey)
        surveyFlow = findViewById(R.id.renlera_survey_flow)
        guideline = findViewById(R.id.renlera_guideline)
        scrollView = findViewById(R.id.renlera_scroll_view)
        poweredByLayout = findViewById(R.id.renleraPoweredBy)
        poweredByMask = findViewById(R.id.renleraPoweredByMask)

        val controlsView = findViewById<RenleraControlsView>(R.id.renlera_control_view)
        controlsView.setListener(this)

        applyLargeScreenLayout()

        AppComponent.ComponentHolder.component.injectMembers(this)
        liveSurveyController.startSurvey()
    }

    @Inject
    lateinit var liveSurveyController: SurveyController

    @Inject
    lateinit var display: DisplayListener

    /**
     * The Flow's referenced ids follow insertion order, so the last id is the newest widget.
     * Returns null when the Flow is empty, the id has no view, the view is not a MessageView, or
     * its typingMode is false.
     */
    private fun getLastWidgetIfTyping(): MessageView? {
        val lastWidget = surveyFlow.referencedIds.lastOrNull()?.let {
            findViewById<View>(it)
        } ?: return null

        return lastWidget.takeIf { it is MessageView }?.let { it as MessageView }
            ?.takeIf { it.typingMode.get() }
    }

    /**
     * Turns one parameter set into a view plus a reuse flag. The view is attached below only when
     * it was not reused.
     */
    override fun addWidget(parameters: WidgetViewParameters) {
        val result = when (parameters.type) {
            QuestionType.MESSAGE -> {
                // Check if we can reuse the last added widget
                val lastTypingWidget = getLastWidgetIfTyping()

                val messageView2 = lastTypingWidget ?: MessageView(context)

                messageView2.updateState(parameters.isFirst, parameters.iconUrl, typing = false)
                parameters.title?.let {
                    messageView2.setTitle(it)
                }
                parameters.subtitle?.let {
                    messageView2.setSubtitle(it)
                }
                messageView2.setText(parameters.text)

                WidgetViewResult(messageView2, lastTypingWidget != null)
            }

            // A typing bubble is always new and never reused here. A later MESSAGE can take it
            // over through getLastWidgetIfTyping.
            QuestionType.TYPING -> WidgetViewResult(
                MessageView(context).apply {
                    updateState(parameters.isFirst, parameters.iconUrl, typing = true)
                },
                false
            )

            QuestionType.BUTTONS -> {
                val gridView = GridWidgetView(context)
                gridView.apply {
                    widgetParameters = parameters
                    // The cast needs buttonList to be an ArrayList at runtime. The overlay is the
                    // adapter's listener, so button taps come back through onIndex.
                    val adapter = ButtonsAdapter(
                        dataSet = parameters.buttonList as ArrayList<WidgetViewButton>,
                        listener = this@SurveyOverlayView,
                        viewListener = gridView,
                        textColor = parameters.textColor,
                        backgroundColor = parameters.backgroundColor,
                        highlightAll = parameters.isAnswered,
                    )
                    adapter.hasStableIds()
                    buttonsAdapter = adapter
                    // Two columns when there is more than one button: three buttons fill two rows
                    // of two and one, while a single button gets one full-width column.
                    recyclerView.layoutManager = GridLayoutManager(context, if (parameters.buttonList.size > 1) 2 else 1)
                    recyclerView.adapter = buttonsAdapter
                    parentLayout = rootLayout
                }

                WidgetViewResult(gridView, false)
            }

            QuestionType.SCORE -> {
                val scoreView = ScoreView(context)
                scoreView.apply {
                    widgetParameters = parameters
                    // Same wiring as the button grid, but the score view's recycler keeps its own
                    // layout manager, and no text color is passed.
                    val adapter = ScoreAdapter(
                        dataSet = parameters.buttonList as ArrayList<WidgetViewButton>,
                        listener = this@SurveyOverlayView,
                        viewListener = scoreView,
                        backgroundColor = parameters.backgroundColor,
                        highlightAll = parameters.isAnswered,
                    )
                    adapter.hasStableIds()
                    scoreAdapter = adapter
                    recyclerView.adapter = adapter
                    parentLayout = rootLayout
                }

                WidgetViewResult(scoreView, false)
            }

            QuestionType.INPUT,
            QuestionType.EMAIL,
            -> {
                val commentView = CommentWidgetView(context)
                commentView.setData(this)
                WidgetViewResult(commentView, false)
            }

            // The end marker is a centred button; tapping it finishes the survey.
            QuestionType.END -> {
                // Inflating with rootLayout as parent gives the view matching layout params, but
                // attachToRoot is false, so only addWidgetView attaches it.
                val endView = LayoutInflater.from(context).inflate(R.layout.view_renlera_widget_end, rootLayout, false)
                endView.setOnClickListener { onDone() }
                WidgetViewResult(endView, false)
            }
        }

        // A reused typing bubble is already in the layout and the Flow, so adding it again would
        // put a second parent on the same view.
        if (!result.isReused) {
            addWidgetView(
                isCta = parameters.cta,
                view = result.view,
                hasMargin = parameters.hasMargin,
                isCentered = parameters.isCentered,
                shouldForceLeft = parameters.shouldForceLeft,
            )
        }
    }

    /**
     * The badge and shadow are shown once before the batch, then the widgets are added in list
     * order.
     */
    override fun addWidgets(widgetParametersList: List<WidgetViewParameters>) {
        showPoweredBy()
        showShadow()
        for (parameters in widgetParametersList) {
            addWidget(parameters)
        }
    }

    /**
     * Stores the ids and the preview flag that showPoweredBy checks later.
     */
    override fun setSurveyInfo(channelId: String, surveyId: String, isPreview: Boolean) {
        this.channelId = channelId
        this.surveyId = surveyId
        this.isPreview = isPreview
        // Widgets may have been added (and the badge shown) before this call: hide it again.
        if (isPreview) {
            poweredByLayout.visibility = GONE
            poweredByMask.visibility = GONE
        }
    }

    /**
     * Shows the badge, then hands the chosen index to the controller. Each call builds a new IO
     * scope that this view never cancels.
     */
    override fun onIndex(index: Int) {
        showPoweredBy()
        showShadow()

        liveSurveyController.selectAnswer(index, CoroutineScope(Dispatchers.IO))
    }

    override fun onMessage(userText: String) {
        showPoweredBy()
        showShadow()

        liveSurveyController.saveUserText(userText, CoroutineScope(Dispatchers.IO))
    }

    /**
     * Re-enables the controller and still schedules removal of the overlay.
     */
    override fun onStart() {
        liveSurveyController.setEnabled(true)
        removeLater()
    }

    override fun onStop() {
        liveSurveyController.stopSurvey(CoroutineScope(Dispatchers.IO))
        removeLater()
    }

    override fun onDone() {
        liveSurveyController.setEnabled(false)
        removeLater()
    }

    private fun removeLater() {
        // Removal is delayed by 100 ms on the main looper. clearDisplay runs before detaching, and an
        // already-detached view is simply skipped.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                display.clearDisplay()
                (parent as ViewGroup?)?.removeView(this@SurveyOverlayView)
            },
            100,
        )
    }

    /**
     * Attaches a widget and places it. A generated id is needed because both the Flow and the
     * ConstraintSet refer to views only by id. The view joins rootLayout before the Flow, and the
     * set is cloned after that, so the new view's id is already in the constraints being edited.
     */
    private fun addWidgetView(
        isCta: Boolean,
        view: View,
        hasMargin: Boolean,
        isCentered: Boolean,
        shouldForceLeft: Boolean,
    ) {
        // Add view in survey and flow
        view.id = generateViewId()
        rootLayout.addView(view)
        surveyFlow.addView(view)

        // Call-to-action widgets stick to the guideline on the right unless forced to the left
        val orientation = if (isCta && !shouldForceLeft) ConstraintSet.RIGHT else ConstraintSet.LEFT

        // With isCta true and shouldForceLeft false, the view's right edge is tied to the
        // guideline's right with renlera_widget_margin_right when hasMargin is set. Any other case
        // ties the left edge to the parent with renlera_widget_margin, or with 0 without a margin.
        val set = ConstraintSet()
        set.clone(rootLayout)
        // A centered view is tied to both the parent's left and the guideline's right, so it sits
        // midway between them. The margin and the CTA flags are ignored here.
        if (isCentered) {
            set.connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            set.connect(view.id, ConstraintSet.RIGHT, R.id.renlera_guideline, ConstraintSet.RIGHT, 0)
        } else {
            set.connect(
                view.id,
                orientation,
                if (orientation == ConstraintSet.RIGHT) R.id.renlera_guideline else ConstraintSet.PARENT_ID,
                orientation,
                if (hasMargin) {
                    context.resources.getDimensionPixelSize(
                        if (orientation == ConstraintSet.RIGHT) R.dimen.renlera_widget_margin_right else R.dimen.renlera_widget_margin,
                    )
                } else {
                    0
                },
            )
        }
        // Both sizes wrap content, so widgets keep their own size instead of stretching between
        // the anchors.
        set.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)
        set.applyTo(rootLayout)
        // Posting waits until the new view has been laid out, so fullScroll sees the new content
        // height.
        scrollView.post { scrollToBottom() }
    }

    private fun scrollToBottom() {
        scrollView.fullScroll(FOCUS_DOWN)
    }

    /**
     * The visibility check makes repeat calls cost nothing: padding, visibility and the click
     * listener are set only on the first show. Preview mode never shows the badge at all.
     */
    private fun showPoweredBy() {
        if (isPreview) return

        // Show powered by layout & padding bottom if it's not visible
        if (poweredByLayout.visibility != VISIBLE) {
            // Extra bottom padding keeps the last widget from sitting under the badge.
            scrollView.setPadding(
                scrollView.paddingStart,
                scrollView.paddingTop,
                scrollView.paddingEnd,
                scrollView.resources.getDimensionPixelSize(
                    R.dimen.renlera_with_powered_by_margin_bottom,
                ),
            )
            poweredByLayout.visibility = VISIBLE
            poweredByMask.visibility = VISIBLE
            poweredByMask.isClickable = true
            poweredByMask.isFocusable = true
            // The mask takes the taps over the badge and opens a URL formatted from
            // renlera_powered_by_url with the channel and survey ids.
            poweredByMask.setOnClickListener {
                poweredByMask.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(poweredByMask.context.getString(R.string.renlera_powered_by_url, channelId, surveyId)),
                    ),
                )
            }
        }
    }

    private fun showShadow() {
        overlaySurveyLayout.setBackgroundResource(R.drawable.renlera_shadow)
    }

    /**
     * Only runs on large screens. It pins the guideline at a fixed pixel offset from the start,
     * which caps how far right-aligned and centered widgets can reach. guideEnd is set to -1, the
     * unset value, so that guideBegin alone decides the position.
     */
    private fun applyLargeScreenLayout() {
        if (!resources.getBoolean(R.bool.renlera_large_screen)) return
        val guidelinePixelsLimit = resources.getDimensionPixelSize(R.dimen.renlera_survey_limit)
        val params = guideline.layoutParams as ConstraintLayout.LayoutParams
        params.guideBegin = guidelinePixelsLimit
        params.guideEnd = -1
        guideline.layoutParams = params
    }
}
