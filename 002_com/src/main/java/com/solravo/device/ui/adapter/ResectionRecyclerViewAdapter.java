/*
 * Shows each resection survey result as a list row with the target name, the measured HA, VA and
 * SD, the target coordinates and HR, and lets the user delete a row after confirming. The adapter
 * keeps the caller's list object itself, so a delete changes that same list. When the context is
 * an AbstractSetupStationResectionActivity, each delete asks it to run calc() again. Binding shows
 * the △X, △Y and △Z rows only while that activity returns a non-null four-parameter result.
 */
package com.solravo.device.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solravo.coordlib.model.FourParaResult;
import com.solravo.device.ui.dialog.DialogUtil;
import com.solravo.device.ui.totalstation.AbstractSetupStationResectionActivity;
import com.solravo.totalstation.ResectionSurveyResult;
import com.solravo.utils.Util;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import java.util.List;

public class ResectionRecyclerViewAdapter extends RecyclerView.Adapter<ResectionRecyclerViewAdapter.SimpleViewHolder> {

    /**
     * The constructor stores the caller's list as is, with no copy, so removals made by the delete
     * handler are seen by the caller and getItemCount reads the current size.
     */
    private List<ResectionSurveyResult> mDataset;

    /**
     * Used to build the delete dialog and, when it is an AbstractSetupStationResectionActivity, to
     * reach its calc() and getFourParas() methods.
     */
    private Context mContext;

    public ResectionRecyclerViewAdapter(Context context,
                                        List<ResectionSurveyResult> objects) {
        mContext = context;
        mDataset = objects;
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's list, context and
     * notify methods directly.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView mTextViewTitle1;

        TextView mTextViewBody1;

        TextView mTextViewBody2;

        TextView mTextViewBody3;

        TextView mTextViewBody4;

        TextView mTextViewBody5;

        TextView mTextViewBody6;

        TextView mTextViewBody7;

        TextView mTextViewBody8;

        TextView mTextViewBody9;

        TextView mTextViewBody10;

        View mButtonDelete;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mTextViewTitle1 = itemView.findViewById(Rid.recycler_item_resection_title1());
            mTextViewBody1 = itemView.findViewById(Rid.recycler_item_resection_body1());
            mTextViewBody2 = itemView.findViewById(Rid.recycler_item_resection_body2());
            mTextViewBody3 = itemView.findViewById(Rid.recycler_item_resection_body3());
            mTextViewBody4 = itemView.findViewById(Rid.recycler_item_resection_body4());
            mTextViewBody5 = itemView.findViewById(Rid.recycler_item_resection_body5());
            mTextViewBody6 = itemView.findViewById(Rid.recycler_item_resection_body6());
            mTextViewBody7 = itemView.findViewById(Rid.recycler_item_resection_body7());
            mTextViewBody8 = itemView.findViewById(Rid.recycler_item_resection_body8());
            mTextViewBody9 = itemView.findViewById(Rid.recycler_item_resection_body9());
            mTextViewBody10 = itemView.findViewById(Rid.recycler_item_resection_body10());
            mButtonDelete = itemView.findViewById(Rid.recycler_item_resection_delete());
            // The listener is set once per holder, not on every bind, so it reads the row from
            // getAdapterPosition at click time rather than from a captured position.
            mButtonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.mNullCancelAlertDialog(mContext, null, Rstring.confirm_delete_resection_survey_result(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the row this holder shows once the user confirms;
                            // notifyDataSetChanged then rebinds every row, because each row after
                            // it moves up one position.
                            mDataset.remove(getAdapterPosition());
                            notifyDataSetChanged();
                            // Runs calc() again only after the item is removed from the list.
                            if (mContext instanceof AbstractSetupStationResectionActivity) {
                                ((AbstractSetupStationResectionActivity) mContext).calc();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public SimpleViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(Rlayout.recyclerview_item_setup_station_resection(), parent, false);

        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {

        // Guard for a position beyond the end of the list; the row keeps whatever it showed from
        // its previous bind.
        if (position >= mDataset.size()) {
            return;
        }

        final ResectionSurveyResult dataItem = mDataset.get(position);

        holder.mTextViewTitle1.setText(dataItem.getTargetName());
        holder.mTextViewBody1.setText("HA:" + Util.radianToDmsString(dataItem.getClockwiseHa(), 0));
        holder.mTextViewBody2.setText("VA:" + Util.radianToDmsString(dataItem.getTopVa(), 0));
        holder.mTextViewBody3.setText("SD:" + Util.formatDouble2StringDotAuto(dataItem.getSd()));
        holder.mTextViewBody4.setText("X：" + Util.formatDouble2StringDotAuto(dataItem.getTargetX()));
        holder.mTextViewBody5.setText("Y：" + Util.formatDouble2StringDotAuto(dataItem.getTargetY()));
        holder.mTextViewBody6.setText("Z：" + Util.formatDouble2StringDotAuto(dataItem.getTargetZ()));
        holder.mTextViewBody10.setText("HR：" + Util.formatDouble2StringDotAuto(dataItem.getHr()));
        // Rows 7 to 9 are written only here, so when the context is not the resection activity
        // they keep the layout's text or the text from an earlier bind.
        if (mContext instanceof AbstractSetupStationResectionActivity) {
            FourParaResult fourParas = ((AbstractSetupStationResectionActivity) mContext).getFourParas();
            // When there is no four-parameter result the delta rows are cleared, so a recycled row
            // cannot show deltas left over from another item.
            if (fourParas != null) {
                holder.mTextViewBody7.setText("△X：" + Util.formatDouble2StringDotAuto(dataItem.getDeltaX()));
                holder.mTextViewBody8.setText("△Y：" + Util.formatDouble2StringDotAuto(dataItem.getDeltaY()));
                holder.mTextViewBody9.setText("△Z：" + Util.formatDouble2StringDotAuto(dataItem.getDeltaZ()));
            } else {
                holder.mTextViewBody7.setText("");
                holder.mTextViewBody8.setText("");
                holder.mTextViewBody9.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
