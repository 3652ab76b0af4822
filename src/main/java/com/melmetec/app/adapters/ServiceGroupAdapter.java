/*
 * Builds an expandable list of payout-service groups from a list it keeps by reference, and every
 * position-based method indexes that list directly. Group rows show a localized name and an
 * indicator that rotates with the expanded state. Child rows show a localized service name, an
 * icon loaded through Picasso and a like button. Ids come from the groups' and services' own ids,
 * and getGroupPosition maps a group id back to its index. The placeholder and like drawables are
 * built once in the constructor and shared by every row.
 */
package com.melmetec.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;
import com.melmetec.icore.utils.Icons;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceGroupAdapter extends BaseExpandableListAdapter
{
	/**
	 * Shown when a service has no icon or its Picasso load fails; one instance is reused by every
	 * child row.
	 */
	private Drawable defaultImage;
	private Drawable like;
	private Drawable liked;
	private List<PayoutServiceGroup> payoutServiceGroups;
	/**
	 * Keyed by Integer; recycleBitmaps recycles every bitmap held here and then empties the map.
	 */
	private Map<Integer, Bitmap> serviceImages;

	public ServiceGroupAdapter(final Context context, List<PayoutServiceGroup> payoutServiceGroups)
	{
		this.payoutServiceGroups = payoutServiceGroups;
		this.serviceImages = new HashMap<Integer, Bitmap>();
		this.defaultImage = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_image).sizeDp(40).colorRes(R.color.textColorHint);
		like = Icons.createLikeIcon(context);
		liked = Icons.createLikedIcon(context);
	}

	/**
	 * Recycles each non-null bitmap before clearing the map, so none of those bitmaps may be drawn
	 * after this call.
	 */
	public void recycleBitmaps()
	{
		for(Map.Entry<Integer, Bitmap> e : serviceImages.entrySet())
			if(e.getValue() != null)
				e.getValue().recycle();
		serviceImages.clear();
	}

	public List<PayoutServiceGroup> getPayoutServiceGroups()
	{
		return payoutServiceGroups;
	}

	@Override
	public int getGroupCount()
	{
		return payoutServiceGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return payoutServiceGroups.get(groupPosition).getPayoutServices().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return payoutServiceGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return payoutServiceGroups.get(groupPosition).getPayoutServices().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return payoutServiceGroups.get(groupPosition).getId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return payoutServiceGroups.get(groupPosition).getPayoutServices().get(childPosition).getId();
	}

	/**
	 * Claims stable ids because ids come from the model objects rather than from positions; this
	 * holds only while ids are unique within groups and within each group's services.
	 */
	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// The indicator drawable is set only when the row is first inflated; a recycled row keeps
		// it, and only its rotation changes below.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_group, parent, false);
			((ImageView)convertView.findViewById(R.id.indicator)).setImageDrawable(new IconicsDrawable(parent.getContext()).icon(GoogleMaterial.Icon.gmd_expand_more).sizeDp(20).colorRes(R.color.textColorHint));
		}

		View indicator = convertView.findViewById(R.id.indicator);
		// Expanded state is shown by rotation alone: 180 degrees turns the expand-more arrow
		// upside down.
		if(isExpanded)
			indicator.setRotation(180.f);
		else
			indicator.setRotation(0.f);

		PayoutServiceGroup payoutServiceGroup = payoutServiceGroups.get(groupPosition);
		((TextView)convertView.findViewById(R.id.title)).setText(App.getInstance().getRepository().getLocalizableString(payoutServiceGroup.getName()));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if(convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service, parent, false);
		}
		// Looked up on every call because convertView may be a recycled row that showed another
		// service.
		final PayoutService payoutService = payoutServiceGroups.get(groupPosition).getPayoutServices().get(childPosition);
		((TextView)convertView.findViewById(R.id.title)).setText(App.getInstance().getRepository().getLocalizableString(payoutService.getName()));

		ImageView imageView = ((ImageView)convertView.findViewById(R.id.image));
		if(payoutService.getIcon() != null)
			Picasso.with(parent.getContext()).load(payoutService.getIcon()).error(defaultImage).into(imageView);
		else {
			Picasso.with(parent.getContext()).cancelRequest(imageView);
			imageView.setImageDrawable(defaultImage);
		}

		final ImageButton likeButton = (ImageButton) convertView.findViewById(R.id.like);
		likeButton.setImageDrawable(payoutService.isLike()?liked:like);
		// The button is made non-focusable so the child row itself still receives clicks and
		// selection in the expandable list.
		likeButton.setFocusable(false);
		likeButton.setFocusableInTouchMode(false);
		// A new listener replaces the old one on each bind, so a recycled row acts on the service
		// it shows now.
		likeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				App.getInstance().getRepository().like(payoutService);
				// The icon is redrawn from the service's isLike value after the repository call
				// rather than being flipped locally.
				likeButton.setImageDrawable(payoutService.isLike()?liked:like);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * Linear search that returns the first index whose group id equals id, or -1; for example, ids
	 * [5, 9] with id 9 give 1.
	 */
	public int getGroupPosition(long id)
	{
		for(int i = 0; i < payoutServiceGroups.size(); ++i){
			PayoutServiceGroup payoutServiceGroup = payoutServiceGroups.get(i);
			if(payoutServiceGroup.getId().longValue() == id)
				return i;
		}
		return -1;
	}
}
