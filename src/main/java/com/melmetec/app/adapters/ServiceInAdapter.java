/*
 * RecyclerView adapter on top of LoadableAdapter that lists incoming services. Items of
 * SERVICE_IN_TYPE get their own holder showing a localized name, an icon and a text color that
 * depends on whether the service is valid, while every other view type is handled by the
 * superclass. Clicking a row passes its ServiceIn to the listener and stores the row's adapter
 * position, which getSelectedServiceIn later resolves against the items list.
 */
package com.melmetec.app.adapters;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.adapters.LoadableAdapter;
import com.melmetec.icore.adapters.OnClickListener;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.repository.Repository;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ServiceInAdapter extends LoadableAdapter<ServiceInAdapter.ServiceInItem>
{
	/**
	 * -1 means nothing has been selected; otherwise it holds the adapter position of the last
	 * clicked row.
	 */
	private int currentSelectedIndex = -1;
	private OnClickListener<ServiceIn> onClickListener;

	public void setOnClickListener(OnClickListener<ServiceIn> onClickListener)
	{
		this.onClickListener = onClickListener;
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder;

		// Only SERVICE_IN_TYPE rows are inflated here; any other view type is created by
		// LoadableAdapter.
		if(viewType == ServiceInItem.SERVICE_IN_TYPE) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			holder = new ServiceInViewHolder(inflater.inflate(R.layout.item_service_in, parent, false));
		} else {
			holder = super.onCreateViewHolder(parent, viewType);
		}
		return holder;
	}

	@Nullable
	private ServiceInItem getItem(int position)
	{
		List<ServiceInItem> items = getItems();
		// Returns null only for a null or empty list; a non-empty list with an out-of-range
		// position still throws from get.
		if(items != null && !items.isEmpty()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if(getItemViewType(position) == ServiceInItem.SERVICE_IN_TYPE) {
			final ServiceInItem serviceInItem = getItem(position);
			if (serviceInItem != null)
				((ServiceInViewHolder) holder).bind(serviceInItem);
		} else {
			super.onBindViewHolder(holder, position);
		}
	}

	public static class ServiceInItem extends LoadableItem
	{
		public static final int SERVICE_IN_TYPE =  1;

		private ServiceIn serviceIn;

		public ServiceInItem(ServiceIn serviceIn)
		{
			this.serviceIn = serviceIn;
			setType(SERVICE_IN_TYPE);
		}

		/**
		 * Leaves serviceIn null and never calls setType, so the item keeps whatever type
		 * LoadableItem starts with.
		 */
		public ServiceInItem()
		{

		}

		public ServiceIn getServiceIn()
		{
			return serviceIn;
		}

	}

	public ServiceIn getSelectedServiceIn(){
		// The stored position is read against the current items list, so the result is whatever
		// item sits at that position now.
		return currentSelectedIndex == -1 ? null : items.get(currentSelectedIndex).getServiceIn();
	}


	class ServiceInViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		@Bind(R.id.serviceName)
		TextView serviceName;
		@Bind(R.id.serviceIcon)
		ImageView serviceIcon;
		@Bind(R.id.iconContainer)
		FrameLayout iconContainer;

		private ServiceInItem serviceInItem;

		ServiceInViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		public void bind(ServiceInItem serviceInItem)
		{
			this.serviceInItem = serviceInItem;
			Repository repository = App.getInstance().getRepository();
			serviceName.setText(repository.getLocalizableString(serviceInItem.getServiceIn().getName()));
			// Reset on every bind because bindServiceIcon may have hidden the container during an
			// earlier bind of this recycled holder.
			iconContainer.setVisibility(View.VISIBLE);
			String iconUrl = null;
			// On tablets the big icon wins, the regular icon is the fallback, and the URL stays
			// null when both are null or empty; phones use the regular icon as is.
			if(App.getInstance().isTablet()){
				if(serviceInItem.getServiceIn().getBigIcon() != null && !"".equals(serviceInItem.getServiceIn().getBigIcon()))
					iconUrl = serviceInItem.getServiceIn().getBigIcon();
				else if(serviceInItem.getServiceIn().getIcon() != null && !"".equals(serviceInItem.getServiceIn().getIcon()))
					iconUrl = serviceInItem.getServiceIn().getIcon();
				bindServiceIcon(iconUrl, serviceIcon, iconContainer);
			} else {
				iconUrl = serviceInItem.getServiceIn().getIcon();
				bindServiceIcon(iconUrl, serviceIcon, iconContainer);
			}
			// Invalid services are only greyed out; the row can still be clicked.
			if(serviceInItem.getServiceIn().isValidServiceIn()){
				serviceName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.textColorPrimary));
			} else {
				serviceName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cardview_disabled_text_color));
			}
		}

		@Override public void onClick(View v)
		{
			if(onClickListener != null){
				onClickListener.onClick(serviceInItem.getServiceIn());
			}
			// Set after the listener runs; getAdapterPosition returns -1 (NO_POSITION) for a
			// holder that is being removed, which then reads as no selection.
			currentSelectedIndex = getAdapterPosition();
		}
	}

	private void bindServiceIcon(String iconUrl, ImageView serviceIcon, View iconContainer)
	{
		// With no usable URL the whole icon container is hidden instead of showing an empty image.
		if(iconUrl == null || "".equals(iconUrl))
			iconContainer.setVisibility(View.GONE);
		else {
			Picasso.with(serviceIcon.getContext()).load(iconUrl).into(serviceIcon);
		}
	}
}
