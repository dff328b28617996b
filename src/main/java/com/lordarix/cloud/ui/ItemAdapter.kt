/*
 * Binds a fixed list of MenuItem values to inflated menu_item rows in a RecyclerView: each row
 * shows the item's icon text tinted with its color, then its label, and runs the item's onClick
 * when tapped.
 */
package com.lordarix.cloud.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.lordarix.cloud.R

import menu.MenuItem

class ItemAdapter(private val context: Context, private val items: List<MenuItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false)) {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView) {
        val item = items[position]
        // icon and color are resource ids: setText(Int) and getColor look them up, so an unknown
        // id throws.
        findViewById<TextView>(R.id.icon)!!.apply { setText(item.icon); setTextColor(context.getColor(item.color)) }
        findViewById<TextView>(R.id.label)!!.text = item.label
        setOnClickListener(item.onClick)
    }
}
