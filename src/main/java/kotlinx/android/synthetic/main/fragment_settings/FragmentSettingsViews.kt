/**
 * The synthetic view properties of the layout fragment_settings, as the Kotlin Android Extensions
 * plugin generates them: one per view id, for Activity, Fragment and View receivers, each looked up
 * with findViewById.
 */
package kotlinx.android.synthetic.main.fragment_settings

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.bokon.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Every getter looks the view up again on each read and caches nothing, so reading a property in a
 * loop repeats the search.
 */
val Activity.app_bar: AppBarLayout get() = findViewById(R.id.app_bar)
/**
 * The Fragment form goes through requireView(), which throws IllegalStateException when the
 * fragment has no view, for example before onCreateView returns or after onDestroyView.
 */
val Fragment.app_bar: AppBarLayout get() = requireView().findViewById(R.id.app_bar)
/**
 * The View form searches only that view and its descendants, so it works on an inflated layout
 * before the layout is attached.
 */
val View.app_bar: AppBarLayout get() = findViewById(R.id.app_bar)
/**
 * The declared type is non-null in Kotlin, so when the id is not found the getter throws
 * NullPointerException at the point of access instead of returning null.
 */
val Activity.settings_content: NestedScrollView get() = findViewById(R.id.settings_content)
val Fragment.settings_content: NestedScrollView get() = requireView().findViewById(R.id.settings_content)
val View.settings_content: NestedScrollView get() = findViewById(R.id.settings_content)
/**
 * If the view with this id is not a TextView, the getter throws ClassCastException.
 */
val Activity.user_email_text_view_fragment_settings: TextView get() = findViewById(R.id.user_email_text_view_fragment_settings)
val Fragment.user_email_text_view_fragment_settings: TextView get() = requireView().findViewById(R.id.user_email_text_view_fragment_settings)
val View.user_email_text_view_fragment_settings: TextView get() = findViewById(R.id.user_email_text_view_fragment_settings)
val Activity.version_number_text_view_fragment_settings: TextView get() = findViewById(R.id.version_number_text_view_fragment_settings)
val Fragment.version_number_text_view_fragment_settings: TextView get() = requireView().findViewById(R.id.version_number_text_view_fragment_settings)
val View.version_number_text_view_fragment_settings: TextView get() = findViewById(R.id.version_number_text_view_fragment_settings)
val Activity.unlimited_status_text_view_fragment_settings: TextView get() = findViewById(R.id.unlimited_status_text_view_fragment_settings)
val Fragment.unlimited_status_text_view_fragment_settings: TextView get() = requireView().findViewById(R.id.unlimited_status_text_view_fragment_settings)
val View.unlimited_status_text_view_fragment_settings: TextView get() = findViewById(R.id.unlimited_status_text_view_fragment_settings)
/**
 * Typed as SwitchMaterial, so the view with this id must be that class or a subclass.
 */
val Activity.unlimited_switch: SwitchMaterial get() = findViewById(R.id.unlimited_switch)
val Fragment.unlimited_switch: SwitchMaterial get() = requireView().findViewById(R.id.unlimited_switch)
val View.unlimited_switch: SwitchMaterial get() = findViewById(R.id.unlimited_switch)
/**
 * The click areas are typed as TextView. The account tests click them by these same ids from the
 * main activity.
 */
val Activity.customer_support_click_area: TextView get() = findViewById(R.id.customer_support_click_area)
val Fragment.customer_support_click_area: TextView get() = requireView().findViewById(R.id.customer_support_click_area)
val View.customer_support_click_area: TextView get() = findViewById(R.id.customer_support_click_area)
val Activity.terms_click_area: TextView get() = findViewById(R.id.terms_click_area)
val Fragment.terms_click_area: TextView get() = requireView().findViewById(R.id.terms_click_area)
val View.terms_click_area: TextView get() = findViewById(R.id.terms_click_area)
val Activity.licenses_click_area: TextView get() = findViewById(R.id.licenses_click_area)
val Fragment.licenses_click_area: TextView get() = requireView().findViewById(R.id.licenses_click_area)
val View.licenses_click_area: TextView get() = findViewById(R.id.licenses_click_area)
val Activity.logout_button_fragment_settings: TextView get() = findViewById(R.id.logout_button_fragment_settings)
val Fragment.logout_button_fragment_settings: TextView get() = requireView().findViewById(R.id.logout_button_fragment_settings)
val View.logout_button_fragment_settings: TextView get() = findViewById(R.id.logout_button_fragment_settings)
/**
 * Typed as plain View, so no cast can fail here; only a missing id throws.
 */
val Activity.bottom_decor: View get() = findViewById(R.id.bottom_decor)
val Fragment.bottom_decor: View get() = requireView().findViewById(R.id.bottom_decor)
val View.bottom_decor: View get() = findViewById(R.id.bottom_decor)
