/*
 * Shows and deletes the matching point pairs of one CoordinateSystem in a RecyclerView. The
 * adapter keeps no copy of the pairs: counting, binding and deleting all work on the list returned
 * by getPairs(), so the system owns the data. Subclasses supply the two app actions, which keeps
 * screens and storage out of this class.
 */
package com.solravo.device.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.RecyclerView;

import com.solravo.coordlib.model.BlhCoordinatePair;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.ui.databinding.RecyclerviewItemMatchingPointBinding;
import com.solravo.device.ui.dialog.DialogUtil;
import com.solravo.utils.ThreadPoolUtil;
import com.solravo.utils.Util;

import device.ui.Rstring;

/**
 * The matching point pairs of a coordinate system, one recyclerview_item_matching_point row each.
 * The rows read the system's own pair list, so a change to the pairs shows after
 * notifyDataSetChanged(). The app opens its matching point screen for a tapped row and stores the
 * system after a row was deleted.
 */
public abstract class AbstractMatchingPointRecyclerViewAdapter
        extends RecyclerView.Adapter<AbstractMatchingPointRecyclerViewAdapter.ViewHolder> {

    /**
     * Used for the delete confirmation dialog and to read the horizontal and vertical labels.
     */
    private final Context mContext;

    /**
     * Owns the pair list that every method reads and that the delete action writes.
     */
    private final CoordinateSystem mCoordinateSystem;

    public AbstractMatchingPointRecyclerViewAdapter(Context context, CoordinateSystem coordinateSystem) {
        mContext = context;
        mCoordinateSystem = coordinateSystem;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final RecyclerviewItemMatchingPointBinding binding;

        ViewHolder(RecyclerviewItemMatchingPointBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(RecyclerviewItemMatchingPointBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
        // getAdapterPosition() is read at tap time rather than at bind time, so it gives the row's
        // current position after rows above it were removed.
        holder.itemView.setOnClickListener(v -> editMatchingPoint(holder.getAdapterPosition()));
        holder.binding.recyclerItemMatchingPointDelete.setOnClickListener(v ->
                DialogUtil.mNullCancelAlertDialog(mContext, null, Rstring.confirm_delete(), (dialog, which) -> {
                    // The pair is removed from the system's own list before the rebind, so
                    // getItemCount() and onBindViewHolder() already see the shorter list.
                    mCoordinateSystem.getPairs().remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                    // Storing is handed to ThreadPoolUtil so the dialog callback does not wait for
                    // it, as save()'s @WorkerThread contract expects.
                    ThreadPoolUtil.execute(() -> save(mCoordinateSystem));
                }));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes the pair list directly, so the rows follow the list's order.
        BlhCoordinatePair pair = mCoordinateSystem.getPairs().get(position);
        RecyclerviewItemMatchingPointBinding binding = holder.binding;
        binding.recyclerItemMatchingPointName.setText(pair.getName());
        // Row 1 is the GNSS BLH (B and L in D.MMSS), row 2 the local XYZ.
        binding.recyclerItemMatchingPointX1.setText("B:" + Util.radianToDmsDoubleString(Math.toRadians(pair.getBlh().getLatitude()), 6, false));
        // The getters give degrees, so each value goes through Math.toRadians before the
        // radian-based DMS formatter.
        binding.recyclerItemMatchingPointY1.setText("L:" + Util.radianToDmsDoubleString(Math.toRadians(pair.getBlh().getLongitude()), 6, false));
        // Heights and plane coordinates drop trailing zeros, e.g. 2.0 shows as 2.
        binding.recyclerItemMatchingPointZ1.setText("H:" + Util.formatDouble2StringDotAuto(pair.getBlh().getAltitude()));
        binding.recyclerItemMatchingPointX2.setText("X:" + Util.formatDouble2StringDotAuto(pair.getCoordinate().getX()));
        binding.recyclerItemMatchingPointY2.setText("Y:" + Util.formatDouble2StringDotAuto(pair.getCoordinate().getY()));
        binding.recyclerItemMatchingPointZ2.setText("Z:" + Util.formatDouble2StringDotAuto(pair.getCoordinate().getZ()));
        // Empty text rather than a hidden view marks a pair that is not used horizontally or
        // vertically, so the row keeps its layout.
        binding.recyclerItemMatchingUseH.setText(pair.isUseH() ? mContext.getString(Rstring.horizontal()) : "");
        binding.recyclerItemMatchingUseV.setText(pair.isUseV() ? mContext.getString(Rstring.vertical()) : "");
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the count always matches what onBindViewHolder can index.
        return mCoordinateSystem.getPairs().size();
    }

    /**
     * A row was tapped: the app opens its matching point screen with the Intent extra "position".
     */
    protected abstract void editMatchingPoint(int position);

    /**
     * Stores the system after a pair was deleted; called on a worker thread.
     */
    @WorkerThread
    protected abstract void save(CoordinateSystem coordinateSystem);
}
