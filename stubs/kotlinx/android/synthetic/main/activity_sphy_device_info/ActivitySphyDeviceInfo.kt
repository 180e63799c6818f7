// Stand-in for the synthetic view properties the Kotlin Android Extensions plugin made for the
// layout activity_sphy_device_info (the Kotlin 2 compiler no longer has the plugin): each view of
// the layout by its id, found in the activity.
package kotlinx.android.synthetic.main.activity_sphy_device_info

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.normevik.sphygmometer.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.mmHg_tv: TextView get() = findViewById(R.id.mmHg_tv)
val Activity.kPa_tv: TextView get() = findViewById(R.id.kPa_tv)
val Activity.usingHelp_tv: TextView get() = findViewById(R.id.usingHelp_tv)
val Activity.device_info_tv: TextView get() = findViewById(R.id.device_info_tv)
val Activity.voice_view: SwitchCompat get() = findViewById(R.id.voice_view)
