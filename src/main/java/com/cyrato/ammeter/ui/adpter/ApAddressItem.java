/*
 * Shows a RecyclerView list of address entries, each drawn as a single text row. The entries can
 * be areas or houses. setAreas and setHouses copy the caller's list as Objects and hand it to
 * setData. In bind, the holder picks the title getter by the item's runtime type. Taps go to the
 * click listener given at construction or later through setListener. Long presses go only to a
 * long-click listener set through setListener.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApAddressItem extends ApBase<ApAddressItem.VhAddressItem, Object> {
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    public interface OnItemClickListener{
        void onItemClick(Object object);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(Object object,int position);
    }
    public ApAddressItem(Activity activity, RecyclerView rv,OnItemClickListener clickListener) {
        super(activity, rv);
        this.clickListener = clickListener;
    }


    /**
     * Routes the listener by type. An object that implements both interfaces is stored only as the
     * click listener, and an object of neither type is ignored.
     */
    public void setListener(Object listener) {
        if(listener instanceof OnItemClickListener){
            this.clickListener = (OnItemClickListener) listener;
        }else if(listener instanceof OnItemLongClickListener){
            this.longClickListener = (OnItemLongClickListener) listener;
        }
    }
    public void removeHouse(HouseDTO houseDTO) {
        // Matches by Uuid using TextUtils.equals, so two null Uuids count as equal. Entries that
        // are not HouseDTO, such as areas, are skipped.
        for (int i = 0; i < getItemCount(); i++) {
            Object data = getData(i);
          if(data instanceof HouseDTO){
              if(TextUtils.equals(((HouseDTO) data).Uuid,houseDTO.Uuid)){
                  remove(i);
              }
          }
        }
    }

    public class VhAddressItem extends VhBase<Object> implements  View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id._tv_addressItem)
        TextView _tv_addressItem;
        public <Ap extends ApBase> VhAddressItem(Ap adapter) {
            super(adapter, R.layout.ir_address_item);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bind(Object bean, int index) {
            super.bind(bean, index);
            if(bean instanceof Location2AreaDto){
                Location2AreaDto location2AreaDto =(Location2AreaDto) bean;
                _tv_addressItem.setText(location2AreaDto.getTitle());
            }else if(bean instanceof HouseDTO){
                HouseDTO houseDTO = (HouseDTO) bean;
                _tv_addressItem.setText(houseDTO.getTitle());
            }
        }

        @Override
        public void onClick(View v) {
             if(clickListener != null){
                 clickListener.onItemClick(data);
             }
        }

        @Override
        public boolean onLongClick(View v) {
            if(longClickListener != null){
                longClickListener.onItemLongClick(data,position);
                return true;
            }
            return false;
        }


    }

    /**
     * A null list is ignored and the current rows stay. Otherwise a copy goes to setData, so later
     * changes to the caller's list are not seen here.
     */
    public void setAreas(List<Location2AreaDto> list) {
        if(list != null){
            setData(new ArrayList<Object>(list));
        }
    }

    @Override
    public VhAddressItem getVh(Activity activity) {
        return new VhAddressItem(this);
    }

    public void setHouses(List<HouseDTO> houses) {
        if(houses != null){
            setData(new ArrayList<Object>(houses));
        }
    }
}
