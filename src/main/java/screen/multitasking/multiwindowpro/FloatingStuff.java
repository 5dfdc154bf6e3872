/*
 * Serializable pair of an image resource id and an app title; getID and getTitle read the two
 * public fields.
 */
package screen.multitasking.multiwindowpro;

import java.io.Serializable;

public class FloatingStuff implements Serializable {
	
	private static final long serialVersionUID = 3L;
	
	public String titleApp;
	public int idImage;
	
	public FloatingStuff(int ImageId,String AppTitle) {
		this.idImage = ImageId;
		this.titleApp = AppTitle;
	}
	
	public int getID() 
	{
		return idImage;
	}
	public String getTitle() 
	{
		return titleApp;
	}

}
