/*
 * Fills a blood glucose reference panel. It sets a title hint with the mmol/L unit, a "for
 * reference only" line prefixed with the app name, and five label-colon-explanation lines. The
 * views are bound in initView and read in initData, so initView must run first. After the text is
 * built, changeTextColor colours and bolds each label in place.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.normevik.modulebase.widget.MyTextHintImage

class BottomDescriptionFragment : BaseFragment() {
    /**
     * These lateinit views throw if read before initView has assigned them.
     */
    lateinit var tvTitle: MyTextHintImage
    lateinit var tvDetailedExplanation: TextView
    lateinit var tvOnlyTips:TextView

    override fun getLayoutId(): Int {
        return R.layout.secondary_layout_blood_sugar_desc
    }

    override fun initView(view: View) {
        tvTitle = view.findViewById(R.id.tv_desc_title)
        tvDetailedExplanation = view.findViewById(R.id.tv_type_description)
        tvOnlyTips = view.findViewById(R.id.tv_only_tip)
    }

    override fun initData() {
        // Returns early when the fragment has no context, so none of the text below is set.
        context ?: return
        val s = String.format("%s（%s）",context?.getString(R.string.frame_reference),"mmol/L")
        tvTitle.setTextHint(s)
        val s2 = String.format("%s %s",context?.getString(R.string.app_name),context?.getString(R.string.frame_blood_glucose_data_is_for_refrence_only_tip))
        tvOnlyTips.text = s2
        val sbDesc = StringBuilder()
        val colon = requireContext().getString(R.string.frame_colon)
        val str1 = requireContext().getString(R.string.frame_empty_stomach)//空腹
        val str2 = requireContext().getString(R.string.frame_before_meal)//餐前
        val str3 = requireContext().getString(R.string.frame_after_meal)//餐后
        val str4 = requireContext().getString(R.string.frame_before_sleep)//睡前
        val str5 = requireContext().getString(R.string.frame_before_dawn)//凌晨
        // The lines are joined with "\n" and the last one has no trailing newline. The order
        // matters because each label is later found by its first occurrence.
        sbDesc.append(str1)
            .append(colon)
            .append(requireContext().getString(R.string.frame_empty_stomach_explain))
            .append("\n")
        sbDesc.append(str2)
            .append(colon)
            .append(requireContext().getString(R.string.frame_before_meal_explain))
            .append("\n")
        sbDesc.append(str3)
            .append(colon)
            .append(requireContext().getString(R.string.frame_after_meal_explain))
            .append("\n")
        sbDesc.append(str4)
            .append(colon)
            .append(requireContext().getString(R.string.frame_before_sleep_explain))
            .append("\n")
        sbDesc.append(str5)
            .append(colon)
            .append(requireContext().getString(R.string.frame_before_dawn_explain))

        // The spannable is built from the same string as sbDesc, so indices found in sbDesc line
        // up with it.
        val spannableString = SpannableStringBuilder(sbDesc.toString())
        val color = ContextCompat.getColor(requireContext(), R.color.blackTextColor)
        changeTextColor(spannableString, ForegroundColorSpan(color), sbDesc, str1)
        changeTextColor(spannableString, ForegroundColorSpan(color), sbDesc, str2)
        changeTextColor(spannableString, ForegroundColorSpan(color), sbDesc, str3)
        changeTextColor(spannableString, ForegroundColorSpan(color), sbDesc, str4)
        changeTextColor(spannableString, ForegroundColorSpan(color), sbDesc, str5)
        tvDetailedExplanation.text = spannableString
    }

    /**
     * Puts a colour span and a bold span over the first occurrence of textStr. If a label's text
     * appeared earlier in the description, that earlier spot would be styled instead.
     */
    private fun changeTextColor(
        spannableString: SpannableStringBuilder,
        colorSpan: ForegroundColorSpan,
        sbDesc: StringBuilder,
        textStr: String
    ) {
        // A label is always appended before this call, so indexOf finds a match when used from
        // initData.
        val strIndex = sbDesc.indexOf(textStr)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the colour or
        // the bold style.
        spannableString.setSpan(
            colorSpan,
            strIndex,
            textStr.length + strIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            strIndex,
            textStr.length + strIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }


    override fun initListener() {

    }
}
