/*
 * Supplies TextView rows for a list or spinner from an in-memory list of strings. Both
 * constructors go through init, which stores the context and the list. getView and getDropDownView
 * share createViewFromResource, which builds a bold, vertically centred row sized from mFontSize
 * or reuses a recycled one, then sets its text from getItem. The second constructor keeps the
 * caller's list without copying it, so later changes to that list change what getCount, getItem
 * and getPosition report.
 */
package com.galdarel.sdk.window;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarel.sdk.util.ScreenInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryListArrayAdapter extends BaseAdapter{
	private Context mContext;
	  private float mFontSize;
	  private ArrayList<String> mObjects;

	  /**
	   * Rows take the login account list's font size, 26 design px times the screen scale.
	   */
	  public CountryListArrayAdapter(Context context, String[] objects)
	  {
	    mFontSize = 26 * ScreenInfo.getScale(context);
	    // The array is copied into a new ArrayList because init casts to ArrayList, and the
	    // fixed-size list from Arrays.asList would fail that cast.
	    init(context, 0, new ArrayList<String>(Arrays.asList(objects)));
	  }

	  public CountryListArrayAdapter(Context context, float fontsize, ArrayList<String> objects){
		  mFontSize=fontsize;
		  init(context,0,objects);
	  }

	  /**
	   * textViewResourceId is not used.
	   */
	  private void init(Context context, int textViewResourceId, List<String> objects)
	  {
	    this.mContext = context;
	    this.mObjects = (ArrayList)objects;
	  }

	  public int getPosition(String item)
	  {
	    // Compares with equals and returns the first matching index, or -1 when the item is
	    // absent.
	    return this.mObjects.indexOf(item);
	  }

	  public long getItemId(int position)
	  {
	    return position;
	  }

	  public View getView(int position, View convertView, ViewGroup parent)
	  {
	    return createViewFromResource(position, convertView, parent);
	  }

	  private View createViewFromResource(int position, View convertView, ViewGroup parent)
	  {
	    TextView item;
	    // A recycled view keeps the height, gravity and font it was given at creation, so only its
	    // text is reset; a convertView that is not a TextView fails the cast.
	    if (convertView == null)
	    {
	      item = new TextView(this.mContext);
	      item.getPaint().setFakeBoldText(true);
	      // The row is twice the font size, so a font size of 30 px gives a 60 px row.
	      item.setHeight((int)(2.0F * mFontSize));
	      item.setGravity(Gravity.CENTER_VERTICAL);
	      item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
	    }
	    else
	    {
	      item = (TextView)convertView;
	    }
	    item.setText(getItem(position).toString());

	    return item;
	  }

	  /**
	   * Has no effect; drop-down rows use the same view as the main rows.
	   */
	  public void setDropDownViewResource(int resource){}

	  public View getDropDownView(int position, View convertView, ViewGroup parent)
	  {
	    return createViewFromResource(position, convertView, parent);
	  }

	  /**
	   * textViewResId is not used, so rows always get the default font of 26 times the screen
	   * scale.
	   */
	  public static CountryListArrayAdapter createFromResource(Context context, int textArrayResId, TextView textViewResId)
	  {
	    return new CountryListArrayAdapter(context, context.getResources().getStringArray(textArrayResId));
	  }

	  public int getCount()
	  {
	    return this.mObjects.size();
	  }

	  public Object getItem(int position)
	  {
	    // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
	    return this.mObjects.get(position);
	  }
}
