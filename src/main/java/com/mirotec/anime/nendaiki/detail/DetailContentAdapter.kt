/*
 * RecyclerView adapter that shows title and content text pairs as rows, in the order they were
 * added. Callers fill it through addContent and must notify the view themselves, since adding does
 * not. Each bound row sends taps and long presses for its own Content to the ItemClickListener
 * given at construction. A row marked as a title is drawn in black.
 */
package com.mirotec.anime.nendaiki.detail

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mirotec.anime.nendaiki.R

/**
 * 详情的List
 */
class DetailContentAdapter(private val itemClickListener: ItemClickListener)
    : RecyclerView.Adapter<DetailContentAdapter.VH>() {

    /**
     * The value returned by onLongPressed becomes the long-click result, so returning true
     * consumes the press.
     */
    interface ItemClickListener {
        fun onClick(content: Content)
        fun onLongPressed(c: Content): Boolean
    }

    /**
     * Grows past the initial capacity of 30 as needed; nothing removes entries, so rows only
     * accumulate.
     */
    private val contentList = ArrayList<Content>(30)

    fun addContent(title: String, content: String) {
        this.contentList.add(Content(title, content))
    }

    /**
     * Like the two-argument form, but sets the flag that makes the row bind in black.
     */
    fun addContent(title: String, content: String, asTitle: Boolean) {
        this.contentList.add(Content(title, content).apply { setAsTitle = asTitle })
    }

    /**
     * An inner class, so each instance keeps a reference to the adapter that created it.
     */
    inner class Content(
            t: String,
            c: String
    ) {
        var title: String = ""
        var content: String = ""
        var setAsTitle = false

        init {
            this.title = t
            this.content = c
        }

        override fun toString(): String {
            return "$title $content"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_detail_content, parent, false)
        return VH(view).apply {
            root = view.findViewById(R.id.root)
            tv1 = view.findViewById(R.id.tv1)
            tv2 = view.findViewById(R.id.tv2)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = contentList[position]
        // Title rows are black; other rows get the layout's color back.
        if (item.setAsTitle) {
            holder.tv1!!.setTextColor(Color.BLACK)
            holder.tv2!!.setTextColor(Color.BLACK)
        } else {
            val color = ContextCompat.getColor(holder.itemView.context, R.color.detail_content_text)
            holder.tv1!!.setTextColor(color)
            holder.tv2!!.setTextColor(color)
        }
        holder.tv1!!.text = item.title
        holder.tv2!!.text = item.content
        // Listeners are replaced on every bind, so a recycled row reports the item it shows now,
        // not an earlier one.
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

    /**
     * Views are looked up once in onCreateViewHolder and cached here; binding asserts them
     * non-null with !!.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: View? = null
        var tv1: TextView? = null
        var tv2: TextView? = null
    }
}
