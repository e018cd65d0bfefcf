package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import wheelview.ItemViewProvider

/**
 * Wheel adapter that shows a list of strings and highlights the selected one.
 */
class StringWheelAdapter(private val context: Context) : BaseAdapter(), ItemViewProvider {

    private var dates = mutableListOf<String>()
    private var selectedIndex: Int = 0

    /**
     * method to set the selected index in the list
     */
    fun setSelectedIndex(index: Int) {
        // Notifying redraws rows so the highlight moves from the old index to the new one.
        selectedIndex = index
        notifyDataSetChanged()
    }

    /**
     * method to set the list in String wheel adapter
     */
    fun setDates(dateList: MutableList<String>) {
        dates = dateList
        notifyDataSetChanged()
    }

    override fun getRowView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getView(position, convertView, parent)
    }

    override fun size(): Int {
        return dates.count()
    }

    /**
     * method to apply style to the selected item view
     */
    fun applySelectedStyle(tvDate: TextView) {
        tvDate.textSize = 17f
        tvDate.setTextColor(ContextCompat.getColor(context, R.color.black))
    }

    /**
     * method to apply style to the normal item view
     */
    fun applyNormalStyle(tvDate: TextView) {
        // Normal rows are 14sp dark grey against 17sp black for the selected one; the typeface is
        // never set here, so the layout's own applies.
        tvDate.textSize = 14f
        tvDate.setTextColor(ContextCompat.getColor(context, R.color.dark_grey))
    }

    override fun emptyView(convertView: View?, parent: ViewGroup): View? {
        return null
    }

    override fun getCount(): Int {
        return dates.size
    }

    override fun getItem(position: Int): Any {
        return dates[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view = convertView
        val tvDate: TextView

        /** to prevent index out of bound exceptions,
         * positions beyond the list return the given view unchanged
         */
        if(dates.size <= position)
            // Positions past the list return the given view, possibly null, without binding text.
            return view

        /** reuse the recycled view and its cached TextView when there is one,
         * otherwise inflate a new row and cache its TextView in the tag
         */
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wheel_view, null)
            tvDate = view.findViewById(R.id.tv_date)!!
            view.tag = tvDate
        } else {
            // Relies on the tag set when the row was inflated above; a view without it fails this
            // cast.
            tvDate = view.tag as TextView
        }
        // Both branches are needed because a recycled row keeps whatever style it was last given.
        if (selectedIndex == position) {
            applySelectedStyle(tvDate)
        } else {
            applyNormalStyle(tvDate)
        }
        tvDate.text = dates[position]
        return view
    }
}
