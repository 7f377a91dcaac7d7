/*
 * Feeds the home grid: each cell shows a ShowLinkedModel's image through ImageLoaderUtil and its
 * title. The backing list is created on the first addList, and until then getCount is 0 and
 * getItem returns null. addList and clear do not call notifyDataSetChanged, so the caller must do
 * that for the grid to redraw.
 */
package net.dravator.sxj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.help.ImageLoaderUtil;

public class IndexGirdAdapter extends BaseAdapter {

 
    private List<Object> alObjects;
 
 
    private LayoutInflater mInflater;

   /**
    * Appends rather than replaces. The argument must be non-null, since its elements are copied in
    * with addAll.
    */
   public void addList(List<?> alObject){
	   if(alObjects==null){
		   alObjects=new ArrayList<Object>();
	   }
	   alObjects.addAll(alObject);
   }
   
   public void clear(){
	   if(alObjects!=null){
		   alObjects.clear();
	   } 
   }
   public IndexGirdAdapter(Context context) {
         mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return alObjects == null ? 0 : alObjects.size();
    }

    public Object getItem(int position) {
        return alObjects == null ? null : alObjects.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }
    
    public int getItemViewType(int position){
    	return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	 ViewHolder viewHolder;
    	    if (convertView == null) {
    	        // Inflating with the parent but attachToRoot false applies the grid's layout
    	        // params without adding the view to the parent here.
    	        convertView = mInflater.inflate(R.layout.home_item_layout, parent, false);
    	        viewHolder = new ViewHolder();
    	        viewHolder.homeItemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
    	        viewHolder.homeItemName = (TextView) convertView.findViewById(R.id.itemName);

    	        convertView.setTag(viewHolder);
    	    } else {
    	        viewHolder = (ViewHolder) convertView.getTag();
    	    }

    	    if (alObjects != null && alObjects.size() > 0) {
    	         // Every element must be a ShowLinkedModel, or this cast throws
    	         // ClassCastException. The grid only asks for positions below getCount, so the
    	         // index is in range.
    	         ShowLinkedModel info = (ShowLinkedModel)alObjects.get(position);
    	        ImageLoaderUtil.display(viewHolder.homeItemIcon, info.getImgUrl());
    	        viewHolder.homeItemName.setText(info.getTitle());
    	    }
    	    return convertView;
    }
    
    public static class ViewHolder {

        ImageView homeItemIcon;
        TextView homeItemName;

    }
    
    
   
}
