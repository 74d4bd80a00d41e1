package pt.soldatro.soldatro.solranor.v2.textpicker

import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.legacy.data.entity.solranor.TextFilterParamMapElementEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue

/**
 * Job 36 (text and parameter-value pickers): the wizard's pickers on screen, typed into and
 * confirmed, hand their listener (the wizard) what it stores in the draft.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextPickerFragmentTest {

    private fun show(fragment: Fragment): EditText {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView().findViewById(R.id.edit_text_view)
    }

    private fun confirm(fragment: Fragment) = fragment.requireView().findViewById<android.view.View>(pt.soldatro.core.R.id.button).performClick()

    @Test
    fun theTitlePickerKeepsItsLimitTrimsAndGivesNothingForBlank() {
        val picked = mutableListOf<String?>()
        val picker = TextPickerFragment.newInstance("Título", TextPickerFragment.Mode.TITLE, "Bicicleta", 12, InputType.TYPE_CLASS_TEXT)
        picker.listener = object : TextPickerFragment.Listener {
            override fun onTextPicked(fragment: TextPickerFragment, text: String?) { picked += text }
        }
        val field = show(picker)
        assertEquals("Bicicleta", field.text.toString())

        field.setText(" Bicicleta BTT roda 29")
        confirm(picker)
        field.setText("   ")
        confirm(picker)

        assertEquals(listOf("Bicicleta B", null), picked)
    }

    @Test
    fun theDigitsPickerRefusesAThirdDecimal() {
        var picked: ParameterValue<*>? = null
        val mileage = TextFilterParamMapElementEntity().apply { key = "mileage"; label = "Quilómetros"; format = "digits" }
        val picker = ParameterValuePickerFragment.newInstance(ParameterState(mileage, SingleParameterValue("1500")))
        picker.listener = object : ParameterValuePickerFragment.Listener {
            override fun onParameterValueChanged(fragment: ParameterValuePickerFragment, newValue: ParameterValue<*>?) { picked = newValue }
        }
        val field = show(picker)
        assertEquals("1500", field.text.toString())

        field.append(".25")
        field.append("9")
        confirm(picker)

        assertEquals("1500.25", picked!!.value)
    }
}
