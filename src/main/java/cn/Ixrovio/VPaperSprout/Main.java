/*
 * Browses the image files bundled in the app's assets and sets the chosen one as the device
 * wallpaper. onCreate collects the asset names ending in jpg, jpeg, png or gif into a list, then
 * shows the first one by calling goNext from index -1. The next and previous buttons step the
 * static index current through that list, decoding each file into the shared bitmap field. The set
 * button decodes the file at current again on a background thread, applies it as wallpaper and
 * closes the activity. A static initializer sets up the ad library once, when the class loads.
 */
package cn.Ixrovio.VPaperSprout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class Main extends Activity
{
    AdView adView;
    private AssetManager asset;
    private InputStream is;
    private Bitmap bitmap;
    private ImageView imgView;
    private Button setBtn;
    private ArrayList<String> images;
    /**
     * Zero-based index of the image on screen, or -1 before the first load. Being static, it is
     * shared by every instance of the activity, and onCreate resets it.
     */
    private static int current;
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        asset = getAssets();
        imgView = findViewById(R.id.ID_IMAGE_VIEW);
        ImageButton nextBtn = findViewById(R.id.ID_NEXT_BUTTON);
        ImageButton prevBtn = findViewById(R.id.ID_PREV_BUTTON);
        setBtn = findViewById(R.id.ID_SET_BUTTON);
        
        
        /****************************
         * Button Setter
         ****************************/
        nextBtn.getBackground().setAlpha(50);
        nextBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                goNext();
            }
        });
        
        prevBtn.getBackground().setAlpha(50);
        prevBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                goPrev();
            }
        });
        
        setBtn.getBackground().setAlpha(50);
        setBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	// The dialog is indeterminate and cannot be cancelled, so the user cannot act
            	// while the wallpaper is being applied.
            	final ProgressDialog dialog = ProgressDialog.show(Main.this,
				        "Loading......", "操作中，请稍候...", true, false);
            	
            	final Thread thread = new Thread()
            	{
            		public void run()
            		{
            			// This re-reads the file at current rather than reusing the displayed
            			// bitmap. On an I/O failure only the dialog is closed, and the activity
            			// stays open.
            			try
            			{
            				is = asset.open(images.get(current));
							bitmap = BitmapFactory.decodeStream(is);
							is.close();
							setWallpaper(bitmap);
							dialog.dismiss();
							
							Main.this.finish();
            			}
            			catch(IOException e)
            			{
            				e.printStackTrace();
            				dialog.dismiss();
            			}
            			
            		}
            	};
            	thread.start();
                
                
            }
        });
        
        
        /****************************
         * Image
         ****************************/
        // Init the List of images
        try
        {
        	// The list is created before asset.list is called, so if listing fails it stays empty
        	// and goNext does nothing.
        	images = new ArrayList<String>();
        	String s[] = asset.list("");
	        // Matching ignores case, so a name like PHOTO.JPG is included. Only names at the asset
	        // root are listed.
	        Pattern p = Pattern.compile(".*.(jpg|jpeg|png|gif)$", Pattern.CASE_INSENSITIVE);
	        for(int i = 0; i < s.length; i++)
	        {
	        	Matcher m = p.matcher(s[i]);
	        	if(m.find())
	        		images.add(s[i]);
	        }
	        
        }catch(IOException e)
        {
        	e.printStackTrace();
        }
        
        // Starting at -1 lets goNext load index 0 and set the label to 1/n.
        current = -1;
        goNext();
    }
    
    
    /**
     * showing the informations
     * @param s String info
     */
    public void alertString(String s)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getBaseContext());
       
        builder.setMessage(s);
        builder.setCancelable(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
               dialog.cancel();
            }
        });
       
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    public void goNext()
    {
    	try
    	{
			// At the last image the click is ignored. current advances only after the file has
			// been decoded and shown.
			if(current + 1 < images.size())
			{
				is = asset.open(images.get(current + 1));
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
		    	imgView.setImageBitmap(bitmap);
		    	current ++;
		    	setBtn.setText("当前："+(current+1)+"/"+images.size()+" 设为壁纸");
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	    	
    }
    
    public void goPrev()
    {
    	try
    	{
			if(current > 0)
			{
				is = asset.open(images.get(current - 1));
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
		        imgView.setImageBitmap(bitmap);
		        // The label is built before the decrement, so current here already equals the new
		        // index plus one. For example, moving from index 2 to 1 shows 2/n.
		        setBtn.setText("当前："+(current)+"/"+images.size()+" 设为壁纸");
		        current --;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	    	
    }
    
    
    static
    {
    	/**
         * Net.Youmi.Android SDK
         * 
         * 请替换为您申请的应用ID(AppId)与SDK密钥(AppSecret)！
         */

        AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET", 30, false, "1.0");
    }
    
}
