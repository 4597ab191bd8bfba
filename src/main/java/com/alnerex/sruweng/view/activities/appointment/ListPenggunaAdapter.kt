/*
 * Lists users with their NAMA and NOKTP, filters them by name and publishes two Rx streams, one
 * for row taps and one for delete-button taps. setData refills the private backing list, and the
 * filter replaces modelList with a matching subset. Both click handlers read modelList at the
 * row's layoutPosition, so they report the entry actually on screen.
 */
package com.alnerex.sruweng.view.activities.appointment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.DataItemListPengguna
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * When profile is false, every row hides the delete button.
 */
class ListPenggunaAdapter(private val profile : Boolean) : RecyclerView.Adapter<ListPenggunaAdapter.IViewHolder>(), Filterable{
    private val onClick: PublishSubject<DataItemListPengguna> = PublishSubject.create()
    private val onClickDel: PublishSubject<DataItemListPengguna> = PublishSubject.create()
    private val models = mutableListOf<DataItemListPengguna>()
    var modelList: List<DataItemListPengguna> = models

    val clickEvent: Observable<DataItemListPengguna> = onClick
    /**
     * Emits the user whose delete button was pressed; only rows bound with profile true at a
     * non-zero position show that button.
     */
    val clickEventDel: Observable<DataItemListPengguna> = onClickDel



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_user, parent, false)
        return IViewHolder(view)
    }

    override fun getItemCount(): Int = modelList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.isNotEmpty()) holder.bindModel(modelList.get(position))
    }

    fun setData(data: List<DataItemListPengguna>) {
        if (models.size>=0){
            models.clear()
        }
        models.addAll(data)
        // New data is shown whole, not through the copy an earlier search left.
        modelList = models
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Runs on the UI thread. values is either models or the list from filter, both
                // mutable, so the cast holds.
                modelList = results!!.values as MutableList<DataItemListPengguna>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // An empty query returns models itself, so clearing the search shows every user
                // again.
                val filtered: List<DataItemListPengguna> = if (constraint.toString().isEmpty()) {
                    models
                }else {
                    models.filter {
                        // Both sides are lowercased, so the query "AB" matches a NAMA of "xabc"; a
                        // null NAMA throws.
                        it.NAMA!!.toLowerCase().contains(constraint.toString().toLowerCase())
                    }
                }
                return FilterResults().apply { values = filtered }
            }
        }
    }
    inner class IViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener {
                onClick.onNext(modelList.get(layoutPosition))
            }
            // Set once per holder and read at tap time, so a recycled row reports its current
            // item.
            itemView.findViewById<Button>(R.id.btnHapusAkun).setOnClickListener {
                    onClickDel.onNext(modelList.get(layoutPosition))
            }
        }
        fun bindModel(model: DataItemListPengguna){
            itemView.findViewById<TextView>(R.id.textItemTitle).text = model.NAMA
            itemView.findViewById<TextView>(R.id.textItemSubtitle).text = model.NOKTP
            // adapterPosition counts within the list now shown, so during a search the first match
            // loses the button even when it is not the first user.
            if (profile) {
                // the first entry never gets a delete button
                if (adapterPosition!=0) itemView.findViewById<Button>(R.id.btnHapusAkun).visibility = View.VISIBLE
                else itemView.findViewById<Button>(R.id.btnHapusAkun).visibility = View.GONE
            }else{
                itemView.findViewById<Button>(R.id.btnHapusAkun).visibility = View.GONE
            }

        }
    }
}
