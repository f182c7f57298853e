/*
 * Keeps chosen children of one container drawn above their siblings. Present marks a view with a
 * private tag type and Dismiss clears the tag. Both then call Refresh, which posts a pass to the
 * container's queue that brings every marked child to the front, keeping their current order.
 * SetContainer must run first, because Present uses the container directly, and its listener
 * repeats the pass whenever a child is added.
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TopLayer
{
	private static ViewGroup container;
	/**
	 * Only this private type counts as a mark in the instanceof check, and marking a view replaces
	 * any tag it already had.
	 */
	private static class TagMarker {};
	
	//***************************************************************************
	//	API
	//***************************************************************************
	
	public static void Present(final View target)
	{
		target.setTag(new TagMarker());
		Refresh();
		// Posted after Refresh's pass, so the target ends up above the other marked views.
		container.post(new Runnable() {
			public void run() {
				target.bringToFront();
			}
		});
	}
	
	public static void Dismiss(View target)
	{
		target.setTag(null);
		Refresh();
	}
	
	public static void SetContainer(ViewGroup viewGroup)
	{
		container = viewGroup;
		viewGroup.setOnHierarchyChangeListener(new HierarchyListener());
	}
	
	//***************************************************************************
	//	HELPERS
	//***************************************************************************
	
	private static void Refresh()
	{
		if (container == null) return;
		container.post(new Runnable() {
			public void run() {
				// Marked views are collected before any are moved, because bringToFront moves a
				// child to the end and would shift the indexes. For example, A,X,B with A and B
				// marked becomes X,B,A and then X,A,B.
				ArrayList<View> views = new ArrayList<View>();
				for (int i = 0; i < container.getChildCount(); ++i)
				{
					View v = container.getChildAt(i);
					if (v.getTag() instanceof TagMarker)
					{
						views.add(v);
					}
				}

				for (View v : views)
				{
					v.bringToFront();
				}
			}
		});
	}
	
	//***************************************************************************
	//	SUBCLASSES
	//***************************************************************************
	
	private static class HierarchyListener implements ViewGroup.OnHierarchyChangeListener
	{
		public void onChildViewAdded(View parent, View child) {
			// A newly added child lands on top, so the marked views are raised again.
			Refresh();
		}
		
		public void onChildViewRemoved(View parent, View child) {}
	};
}
