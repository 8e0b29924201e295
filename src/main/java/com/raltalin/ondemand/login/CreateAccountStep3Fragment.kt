package com.raltalin.ondemand.login

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.login.data.model.GenderOption
import io.reactivex.functions.Function
import java.util.Calendar

/**
 * Last page of account creation, and the form of the profile update: year of birth and gender.
 * Given a list of missing entries ("birthday", "gender"), it shows only those.
 */
class CreateAccountStep3Fragment : CreateAccountStepFragment<CreateAccountStep3Fragment.OnFragmentInteractionListener>(R.layout.fragment_create_account_step3) {

    interface OnFragmentInteractionListener {
        fun getBirthYear(): String?
        fun setYearOfBirth(yearOfBirth: String)
        fun getGender(): GenderOption
        fun setGender(gender: GenderOption)
        /** Replaces the page's explanation text when not null. */
        fun getSubstituteDetailText(): String?
        fun trackAccountSteps(event: XdmEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val missing = arguments?.getStringArrayList(ARG_MISSING)
        val txtBirthYear = view.findViewById<SBSInputField>(R.id.txt_birth_year)!!
        val txtGender = view.findViewById<TextView>(R.id.txt_gender)!!
        listener?.getSubstituteDetailText()?.let { view.findViewById<TextView>(R.id.lbl_detail)!!.text = it }

        if (missing != null && "birthday" !in missing) txtBirthYear.visibility = View.GONE
        if (missing != null && "gender" !in missing) view.findViewById<View>(R.id.layout_gender)!!.visibility = View.GONE

        txtBirthYear.editText.inputType = InputType.TYPE_CLASS_NUMBER
        txtBirthYear.setText(listener?.getBirthYear())
        txtBirthYear.setValidator(Function { isBirthYear(it) }, getString(R.string.enter_valid_year))
        // An invalid year reaches the listener as "", which keeps the form incomplete.
        txtBirthYear.onText { listener?.setYearOfBirth(it ?: "") }

        txtGender.text = listener?.getGender()?.translation(resources)
        txtGender.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.gender)
                .setItems(R.array.gender_options) { _, which ->
                    // The options are listed in GenderOption's order.
                    val gender = GenderOption.values()[which]
                    txtGender.text = gender.translation(resources)
                    listener?.setGender(gender)
                }
                .show()
        }
    }

    override fun shown() {
        listener?.trackAccountSteps(XdmEvent.LoginActions.CreateAccountStepThree)
    }

    companion object {
        private const val ARG_MISSING = "missing"

        @JvmStatic
        fun newInstance() = CreateAccountStep3Fragment()

        @JvmStatic
        fun newInstance(missing: ArrayList<String>?) = CreateAccountStep3Fragment().apply {
            arguments = Bundle().apply { putStringArrayList(ARG_MISSING, missing) }
        }

        /** A four-digit year from 1900 up to this year. */
        fun isBirthYear(text: String) =
            text.length == 4 && text.toIntOrNull()?.let { it in 1900..Calendar.getInstance().get(Calendar.YEAR) } == true
    }
}
