package com.jalvorio.android.andengine.extension;

public class MathUtil {
	/**
	 * 計算兩點的距離
	 * @param sx
	 * @param sy
	 * @param dx
	 * @param dy
	 * @return
	 */
	static public float calDistance(float sx, float sy, float dx, float dy){
		float distance = (float)Math.sqrt( (sx-dx) * (sx-dx) + (sy-dy)*(sy-dy) );
		return distance;
	}
	/**
	 * 隨機整數
	 * @param max
	 * @param min
	 * @return
	 */
	static public int getRandomInteger(int max, int min){
		// The result lies in [min, max) and max is the first argument. For example, (10, 1) gives
		// 1..9. If max equals min, min is returned.
		return (int) (min + (Math.random()*(max-min)));
	}
	/**
	 * 查看兩點之間的距離是否在指定距離內
	 * @param dist
	 * @param sx
	 * @param sy
	 * @param dx
	 * @param dy
	 * @return
	 */
	static public boolean isTwoPointsNear(float dist, float sx, float sy, float dx, float dy){
		// The comparison is strict, so points exactly dist apart are not near.
		if(calDistance(sx, sy, dx, dy) < dist){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 查看點是否在多邊形的範圍內
	 * @param aryX
	 * @param aryY
	 * @param x
	 * @param y
	 * @return
	 */
	public static boolean isInsidePoly(float[] aryX, float[] aryY, float x, float y){
		// Even-odd test that toggles once per edge crossing a horizontal line through the point,
		// to its left. j trails i so the last vertex joins the first. Empty arrays give false.
		int j=aryX.length-1;
		boolean oddNodes = false;
		for (int i=0; i< aryX.length;i++) {
		    // The straddle check runs first and guarantees the two y values differ, so the
		    // division below never divides by zero.
		    if ((aryY[i]< y && aryY[j]>=y
		    ||   aryY[j]< y && aryY[i]>=y) && 
		    aryX[i]+(y-aryY[i])/(aryY[j]-aryY[i])*(aryX[j]-aryX[i])<x) {
		    	if(oddNodes == true){
		    		oddNodes = false;
		    	}else{
		    		oddNodes = true;
		    	}
		    	
		    }
		    j=i; 
		}
		
		return oddNodes;
	}

}
