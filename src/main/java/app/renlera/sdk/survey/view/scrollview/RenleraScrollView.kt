package app.renlera.sdk.survey.view.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The scroll view holding the survey widgets.
 */
class RenleraScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs)
