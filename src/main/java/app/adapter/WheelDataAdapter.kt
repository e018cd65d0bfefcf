package app.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import wheelview.ItemViewProvider

/**
 * Wheel adapter that shows a list of date strings and highlights the selected one.
 */
class WheelDataAdapter(private val context: Context) : BaseAdapter(), ItemViewProvider {

    private var dates = mutableListOf<String>()
    /**
     * Starts at 0, so the first row is highlighted before any selection is made; an index outside
     * the list highlights no row.
     */
    private var selectedIndex: Int = 0

    /**
     * method to set the selected index in the list
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    /**
     * method to set the dates in date wheel adapter
     */
    fun setDates(dateList: MutableList<String>) {
        // Keeps the caller's list rather than a copy, so later edits to it reach the wheel only
        // after another notify.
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
        // Both styles use black; only size and weight differ (17sp bold against 15sp normal).
        tvDate.textSize = 17f
        tvDate.setTextColor(ContextCompat.getColor(context, R.color.black))
        tvDate.setTypeface(null, Typeface.BOLD)
    }

    /**
     * method to apply style to the normal item view
     */
    fun applyNormalStyle(tvDate: TextView) {
        tvDate.textSize = 15f
        tvDate.setTextColor(ContextCompat.getColor(context, R.color.black))
        tvDate.setTypeface(null, Typeface.NORMAL)
    }

    override fun emptyView(convertView: View?, parent: ViewGroup): View? {
        // no empty view is provided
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
            // This may be null when no recycled view was passed, which is why the return type is
            // nullable.
            return view

        /** reuse the recycled view and its cached TextView when there is one,
         * otherwise inflate a new row and cache its TextView in the tag
         */
        if(view == null) {
            // With a null parent the layout params declared on the row's root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_wheel_view, null)
            tvDate = view.findViewById(R.id.tv_date)!!
            view.tag = tvDate
        } else {
            // Every recycled view is expected to come from the branch above with the TextView in
            // its tag; any other view fails this cast.
            tvDate = view.tag as TextView
        }

        /**
         * to check whether the selected index is the current index,
         * or else apply the normal style to the current view
         */
        if (selectedIndex == position) {
            applySelectedStyle(tvDate)
        } else {
            applyNormalStyle(tvDate)
        }

        tvDate.text = dates[position]
        return view
    }
}
