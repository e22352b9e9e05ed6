/*
 * RecyclerView adapter whose rows each pair a title with a staff list, shown as one
 * comma-separated line of names. Rows are added in order through addContent and are never removed,
 * and adding does not notify the view. Each bind rebuilds the name line and sends taps and long
 * presses for that row's Content to the ItemClickListener passed in.
 */
package com.mirotec.anime.nendaiki.detail

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mirotec.anime.nendaiki.R
import com.mirotec.anime.nendaiki.data.model.BangSubject

/**
 * 详情 Staff和cv
 */
class DetailStaffAdapter(private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<DetailStaffAdapter.VH>() {

    /**
     * Appended after every name; binding then trims the copy left after the last name.
     */
    private val staffNameComma = ", "

    interface ItemClickListener {
        fun onClick(content: Content)
        fun onLongPressed(c: Content): Boolean
    }

    private val contentList = ArrayList<Content>(30)

    fun addContent(title: String, staffList: ArrayList<BangSubject.StaffBean>) {
        this.contentList.add(Content(title, staffList))
    }

    inner class Content(
        t: String,
        list: ArrayList<BangSubject.StaffBean>
    ) {
        var title: String = ""
        var staffList = arrayListOf<BangSubject.StaffBean>()

        init {
            this.title = t
            // Keeps a reference to the caller's list rather than a copy, so later changes to that
            // list appear on the next bind.
            staffList = list
        }

        override fun toString(): String {
            return "$title: $staffList"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_staff_content, parent, false)
        return VH(view).apply {
            root = view.findViewById(R.id.root)
            tv1 = view.findViewById(R.id.tv1)
            tv2 = view.findViewById(R.id.tv2)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = contentList[position]
        holder.tv1!!.text = item.title

        // Each entry adds name_cn when it is non-empty, otherwise name. For example, entries with
        // name_cn "A" and with name "B" and an empty name_cn build "A, B, ".
        var staffNames = ""
        item.staffList.forEach {
            staffNames += if (TextUtils.isEmpty(it.name_cn)) {
                it.name
            } else {
                it.name_cn
            }
            staffNames += staffNameComma
        }

        // Trims "A, B, " to "A, B". An empty staff list leaves the string empty, so nothing is cut
        // and the second text view shows blank.
        if (staffNames.endsWith(staffNameComma)) {
            staffNames = staffNames.substring(0, staffNames.length - staffNameComma.length)
        }
        holder.tv2!!.text = staffNames

        // Listeners are rewired on every bind, so a recycled row reports its current item.
        holder.root!!.setOnClickListener {
            itemClickListener.onClick(item)
        }
        holder.root!!.setOnLongClickListener {
            itemClickListener.onLongPressed(item)
        }
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: View? = null
        var tv1: TextView? = null
        var tv2: TextView? = null
    }

}
