/*
 * Shows the number of results in a row inflated from the companion's layout.
 */
package pt.soldatro.soldatro.listofads

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R

class ResultsNumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val layoutId = R.layout.pubads_results_number
    }

    private val resultsNumberTextView = itemView.findViewById<TextView>(R.id.resultsNumberTextView)

    fun setResultsNumber(number: Int) {
        // The string resource serves as a format pattern filled with the count, and String.format
        // uses the default locale.
        val numberText = String.format(itemView.context.getString(R.string.results_number), number)
        resultsNumberTextView.text = numberText
    }
}
