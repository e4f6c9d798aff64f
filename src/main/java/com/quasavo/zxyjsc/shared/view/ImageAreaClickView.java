/*
 * Shows a bitmap and turns short single-finger taps into hits on hotspot areas, passing the hit
 * area to a listener. Areas come either from an XML document read by XMLUtils or from target
 * strings whose x0, y0, x1, y1 query values are percentages of a reference width and height. Every
 * loader first calls reset, then sets the bitmap and runs resetFiles, which flattens the area tree
 * into maps keyed by area id. On ACTION_UP within 200 ms of ACTION_DOWN, the touch point is mapped
 * through mMatrix's translation and scale into bitmap coordinates and tested against each area.
 * The static size fields are shared by every instance, so the last bitmap or layout sets them.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.ImageArea;
import com.quasavo.zxyjsc.shared.util.XMLUtils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ImageAreaClickView extends ImageView {

	private static final String TAG = "com.quasavo.zxyjsc.shared.view.ImageAreaClickView";

	private final Context mContext;
	private Bitmap mSourceBitmap = null;
	private Matrix mMatrix, mSaveMatrix;
	/**
	 * Filled together with mImageAreas by addToKeys under the same id, holding only the areas that
	 * have a check area.
	 */
	private Map<String, ImageArea.CheckArea> mCheckAreas;
	private Map<String, ImageArea> mImageAreas;
	private ImageArea mRootArea;

	/**
	 * Keys of the areas hit by the last tap; checkAreas stops at the first hit, so it holds at
	 * most one key.
	 */
	private Set<String> mHotKeys;
	private final RectF mEmptyRectF = new RectF();
	public static final short FIT_NONE = 0;
	public static final short FIT_XY = 3;
	private short mFitXY = 0;
	/**
	 * mPointF records the ACTION_DOWN position.
	 */
	private PointF mPointF, mMidPointF;
	/**
	 * Scratch buffer for Matrix.getValues, so reading the scale or translation allocates no array.
	 */
	private float[] mValues;
	private boolean isCanClick = true;
	private MotionEvent lastClick = null;
	private float mPadding = 0;
	private static int BIT_WIDTH;
	private static int BIT_HEIGHT;
	private static int VIEW_WIDTH;
	private static int VIEW_HEIGHT;
	private OnClickListener mClickListener;
	private long mDownTime;
	private String[] events;
	private String[] targets;
	/**
	 * Reference size for the target percentages, and the corner values most recently parsed by
	 * setData.
	 */
	int x0, y0, x1, y1, width, height;

	// Translates the image by the {dx, dy} pair carried in the message
	protected Handler mViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Float[] delta = (Float[]) msg.obj;
			mMatrix.postTranslate(delta[0], delta[1]);
			invalidate();
		}
	};

	protected void init() {
		mCheckAreas = new HashMap<String, ImageArea.CheckArea>();
		mImageAreas = new HashMap<String, ImageArea>();
		mHotKeys = new LinkedHashSet<String>();
		mPointF = new PointF();
		mMidPointF = new PointF();
		mSaveMatrix = new Matrix();
		mMatrix = new Matrix();
		mValues = new float[9];
		mPadding = getResources().getDimension(R.dimen.margin_large);
		// 获取到wdith和height
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				ImageAreaClickView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				VIEW_HEIGHT = getHeight();
				VIEW_WIDTH = getWidth();
			}
		});
	}

	public ImageAreaClickView(Context context) {
		super(context);
		this.mContext = context;
		this.init();
	}

	public ImageAreaClickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.init();
	}

	public ImageAreaClickView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		this.init();
	}

	/**
	 * Clears the areas, the hot keys and the matrices, and enables clicks again. It keeps the
	 * bitmap, targets and events, which the loaders overwrite afterwards.
	 */
	public void reset() {
		mFitXY = FIT_NONE;
		isCanClick = true;
		mImageAreas.clear();
		mCheckAreas.clear();
		mHotKeys.clear();
		mPointF.x = 0;
		mPointF.y = 0;
		mMidPointF.x = 0;
		mMidPointF.y = 0;
		mSaveMatrix.reset();
		mMatrix.reset();
		for (int i = 0; i < 9; i++) {
			mValues[i] = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mSourceBitmap == null) {
			LogUtils.d(TAG, "mSourceBitmap is null !");
		}
	}

	private void drawPath(Canvas canvas) {
		Iterator<String> iterator = mHotKeys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			float scale = getCurrentScale();
			Paint paint = new Paint();
			paint.setColor(0xffff0000);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(mCheckAreas.get(key).getPath(), paint);
		}
	}

	private void drawRect(Canvas canvas) {
		Paint paint = new Paint();
		// Fills the green rectangle only when mEmptyRectF has area.
		if (mEmptyRectF != null && !mEmptyRectF.isEmpty()) {
			paint.setColor(0xff00ff00);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(mEmptyRectF, paint);
		}

		if (lastClick != null) {
			float[] moves = getCurrentMoveXY();
			float scale = getCurrentScale();
			paint.setColor(0xffff0000);
			// Maps the last hit back into bitmap coordinates the same way checkAreas does, and
			// draws a red circle of radius 10 there.
			canvas.drawCircle((lastClick.getX() - moves[0]) / scale, (lastClick.getY() - moves[1]) / scale, 10,
					paint);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The ImageView's own handling runs first; with no bitmap its result is returned
		// unchanged.
		boolean handled = super.onTouchEvent(event);
		if (mSourceBitmap == null) {
			return handled;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownTime = System.currentTimeMillis();
			mPointF.set(event.getX(), event.getY());
		}
		// Clicks are handled only for single-pointer gestures, and only while isCanClick is true.
		// setImageBitmap(Bitmap, short) sets it to false. The other loaders set it back to true.
		if (event.getPointerCount() == 1 && isCanClick) {
			clickEvent(event);
			handled = true;
		}
		return handled;
	}

	protected void clickEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			upToCheckIsClick(event);
		}
	}

	protected void upToCheckIsClick(MotionEvent event) {
		// Only the time between down and up is checked, not how far the finger moved.
		long dTime = System.currentTimeMillis() - mDownTime;
		if (dTime < 200) {
			checkAreas(event);
			if (!mHotKeys.isEmpty()) {
				Iterator<String> iterator = mHotKeys.iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// The key is always present here, because addToKeys puts each id into
					// mImageAreas whenever it puts it into mCheckAreas. A listener must be set
					// with setOnClickListener before a tap hits an area.
					ImageArea area = mImageAreas.get(key);
					mClickListener.OnClick(this, area);
					break;
				}
			}
		}
	}

	public float getCurrentScale() {
		mMatrix.getValues(mValues);

		float s = mValues[0];
		// Index 0 is the x scale; when it is zero, as under a quarter-turn rotation, the x skew
		// carries the scale. After reset the matrix is identity and this returns 1.
		if (s == 0) {
			s = mValues[1];
		}

		return Math.abs(s);

	}

	public float[] getCurrentMoveXY() {
		mMatrix.getValues(mValues);
		return new float[] { mValues[2], mValues[5] };
	}

	protected void checkAreas(MotionEvent event) {
		mHotKeys.clear();
		// Example: translation (20, 10), scale 2 and a touch at (120, 50) give the bitmap point
		// ((120-20)/2, (50-10)/2) = (50, 20).
		float[] moves = getCurrentMoveXY();
		float scale = getCurrentScale();
		// HashMap order decides which of two overlapping areas wins, and lastClick changes only on
		// a hit.
		Iterator<String> iterator = mCheckAreas.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			ImageArea.CheckArea checkArea = mCheckAreas.get(key);

			if (checkArea.isInArea(mEmptyRectF, (event.getX() - moves[0]) / scale, (event.getY() - moves[1]) / scale)) {
				mHotKeys.add(key);
				this.lastClick = event;
				break;
			}
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageBitmap(bm, FIT_NONE);
	}

	/**
	 * Because reset clears the areas and this leaves clicks off, this bitmap has no hotspots,
	 * while mRootArea keeps the previous loader's value.
	 */
	public void setImageBitmap(Bitmap bm, short fitXY) {
		reset();
		mFitXY = fitXY;
		isCanClick = false;
		mSourceBitmap = bm;
		super.setImageBitmap(bm);
		if (mSourceBitmap != null) {
			BIT_WIDTH = mSourceBitmap.getWidth();
			BIT_HEIGHT = mSourceBitmap.getHeight();

		}

		this.invalidate();
	}

	/**
	 * 
	 * @param filePath
	 *            hotspot file
	 * @param imagePath
	 *            image source file
	 */
	public void setImageBitmap(String filePath, String imagePath) {
		setImageBitmap(filePath, imagePath, FIT_NONE);
	}

	/**
	 * 
	 * @param filePath
	 *            hotspot file
	 * @param imagePath
	 *            image source file
	 */
	public void setImageBitmap(String filePath, String imagePath, short fitXY) {
		reset();
		mFitXY = fitXY;
		// Clearing targets makes resetFiles keep the root area read from XML.
		this.targets = null;
		mRootArea = XMLUtils.getInstance(mContext).readDoc(filePath);
		// If decoding fails, the XML areas are still registered, but onTouchEvent ignores every
		// touch while the bitmap is null.
		mSourceBitmap = BitmapFactory.decodeFile(imagePath);
		resetFiles();
	}

	/**
	 * 
	 * @param xmlInputStream
	 *            hotspot file
	 * @param imageInputStream
	 *            image source file
	 */
	public void setImageBitmap(InputStream xmlInputStream, InputStream imageInputStream) {
		setImageBitmap(xmlInputStream, imageInputStream, FIT_NONE);
	}

	/**
	 * 
	 * @param xmlInputStream
	 *            hotspot file
	 * @param imageInputStream
	 *            image source file
	 */
	public void setImageBitmap(InputStream xmlInputStream, InputStream imageInputStream, short fitXY) {
		reset();
		mFitXY = fitXY;
		this.targets = null;
		mRootArea = XMLUtils.getInstance(mContext).readDoc(xmlInputStream);
		mSourceBitmap = BitmapFactory.decodeStream(imageInputStream);
		resetFiles();
	}

	/**
	 * 
	 * @param targets
	 *            hotspot targets
	 * @param imageInputStream
	 *            image source file
	 */
	public void setImageBitmap1(String[] targets, InputStream imageInputStream, short fitXY) {
		reset();
		mFitXY = fitXY;
		mSourceBitmap = BitmapFactory.decodeStream(imageInputStream);
		this.targets = targets;
		// No events are given: the areas carry none. Their percentages are of the bitmap's size.
		this.events = new String[targets.length];
		// Without a bitmap, width and height keep the previous values, which reset does not clear.
		if (mSourceBitmap != null) {
			this.width = mSourceBitmap.getWidth();
			this.height = mSourceBitmap.getHeight();
		}
		resetFiles();
	}

	/**
	 * width and height are the reference size for the target percentages, and events must have at
	 * least as many entries as targets.
	 */
	public void setImageAsBitmap(String[] targets, String[] events, Bitmap bitmap, short fitXY, int width,
			int height) {
		reset();
		mFitXY = fitXY;
		mSourceBitmap = bitmap;
		this.targets = targets;
		this.events = events;
		this.width = width;
		this.height = height;
		resetFiles();
		Log.e("ImgArea", new Gson().toJson(targets)+"----height="+height+"----width="+width);
	}

	private ImageArea setData() {
		// Children get their indices as ids and titles, so targets[i] becomes area "i".
		ImageArea areas = new ImageArea();
		for (int i = 0; i < targets.length; i++) {
			ImageArea area = new ImageArea();
			area.setAreaId(i + "");
			area.setAreaTitle(i + "");
			Uri uri = Uri.parse("app://" + targets[i]);
			// A missing parameter makes parseInt throw. resetFiles catches it and skips addToKeys,
			// so no areas are registered.
			x0 = Integer.parseInt(uri.getQueryParameter("x0"));
			x1 = Integer.parseInt(uri.getQueryParameter("x1"));
			y0 = Integer.parseInt(uri.getQueryParameter("y0"));
			y1 = Integer.parseInt(uri.getQueryParameter("y1"));
			StringBuilder builder = new StringBuilder();
			// Builds the four corners in order (x0,y0), (x1,y0), (x1,y1), (x0,y1), each truncated
			// toward zero. Example: width 800, height 600, x0=10, y0=20, x1=50, y1=40 give
			// 80,120,400,120,400,240,80,240.
			builder.append(BigDecimal.valueOf((x0 / 100f) * width).setScale(0, BigDecimal.ROUND_DOWN)).append(",")
					.append(BigDecimal.valueOf((y0 / 100f) * height).setScale(0, BigDecimal.ROUND_DOWN)).append(",")
					.append(BigDecimal.valueOf((x1 / 100f) * width).setScale(0, BigDecimal.ROUND_DOWN)).append(",")
					.append(BigDecimal.valueOf((y0 / 100f) * height).setScale(0, BigDecimal.ROUND_DOWN)).append(",")
					.append(BigDecimal.valueOf((x1 / 100f) * width).setScale(0, BigDecimal.ROUND_DOWN)).append(",")
					.append(BigDecimal.valueOf((y1 / 100f) * height).setScale(0, BigDecimal.ROUND_DOWN)).append(",")
					.append(BigDecimal.valueOf((x0 / 100f) * width).setScale(0, BigDecimal.ROUND_DOWN)).append(",")
					.append(BigDecimal.valueOf((y1 / 100f) * height).setScale(0, BigDecimal.ROUND_DOWN));
			area.setPts(builder.toString(), ",");
			area.setTarget(targets[i]);
			area.setEvent(events[i]);
			areas.getAreas().add(area);
		}
		Log.e("ImgArea", new Gson().toJson(areas)+"++++height="+height+"++++width="+width);
		return areas;
	}

	protected void resetFiles() {
		try {
			// A null bitmap is passed on too; the area steps still run for an XML root.
			super.setImageBitmap(mSourceBitmap);
			if (mSourceBitmap != null) {
				BIT_HEIGHT = mSourceBitmap.getHeight();
				BIT_WIDTH = mSourceBitmap.getWidth();
				// When targets are set, this replaces any root area read from XML with the one
				// built from targets.
				if (targets != null) {
					mRootArea = setData();
				}

			}
			addToKeys(mRootArea);

			Log.e("ImgArea", new Gson().toJson(mRootArea)+"====height="+height+"====width="+width);

			this.invalidate();
		} catch (Exception e) {
			LogUtils.e(TAG, e.getMessage());
		}
	}

	/**
	 * Returns the last root area from XML or targets; reset does not clear it.
	 */
	public ImageArea getRootArea() {
		return mRootArea;
	}

	/**
	 * Takes the nested listener type, so it overloads View.setOnClickListener rather than
	 * replacing it.
	 */
	public void setOnClickListener(OnClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	/**
	 * Walks the tree depth-first; a repeated id overwrites the earlier entry in both maps, and
	 * every area's child list is iterated, so it must be non-null.
	 */
	protected void addToKeys(ImageArea area) {
		if (area != null) {
			String areaId = area.getAreaId();

			ImageArea.CheckArea checkArea = area.getCheckArea();
			mImageAreas.put(areaId, area);
			if (checkArea != null) {
				mCheckAreas.put(areaId, checkArea);
			}
			for (ImageArea i : area.getAreas()) {
				addToKeys(i);
			}

		}

	}

	/**
	 * Shadows View.OnClickListener inside this class and receives the view together with the area
	 * that was hit.
	 */
	public interface OnClickListener {
		void OnClick(View view, ImageArea area);
	}
}
