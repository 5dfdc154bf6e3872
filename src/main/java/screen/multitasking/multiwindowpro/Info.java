/*
 * Serializable package-name and label record; Apdapt creates these when it adds apps to the
 * favourites list.
 */
package screen.multitasking.multiwindowpro;

import java.io.Serializable;

public class Info implements Serializable{
	private static final long serialVersionUID = 1L;
	public String PackageName;
	public String AppLabel;
		
	public Info(String pkgNm, String Label) {
		this.PackageName = pkgNm;
		this.AppLabel = Label;
	}
}
