/*
 * Base for the app's activities: onCreate reads launch extras and chooses the setup path from the
 * isTablet resource. The ActionListener callbacks toggle a shared loading overlay, with secondary
 * showing it and primary hiding it. Subclasses may call setTranslucentStatusBar.
 */
package ui.base;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.exercise.BaseNetworkFragment;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import res.PermissionRes;
import theme.ThemeHelper;

/**
 * Base activity mostly contains support methods
 */
public abstract class BaseActivity extends AppCompatActivity implements
        BaseNetworkFragment.ActionListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // Checks the intent and its extras before reading "args_path". Any exception is logged
            // with its message rather than aborting onCreate.
            if( getIntent() != null
                    && getIntent().getExtras() != null
                    && getIntent()
                    .getExtras()
                    .containsKey(
                            "args_path" ) )
            {
                getIntent().getStringExtra(
                        "args_path" );
            }
        }
        catch( Exception ex )
        {
            Log.e( BaseActivity.class.getSimpleName() , ex.getMessage() );
        }

        // R.bool.isTablet comes from resource qualifiers, so which branch runs depends on the
        // device configuration. ThemeHelper is applied only in the tablet branch.
        if( getResources().getBoolean( R.bool.isTablet ) )
        {
            ThemeHelper.apply( this );
        }
        else
        {
            androidx.core.content.ContextCompat.getColor( this , PermissionRes.permissions );
        }
    }

    @Override
    public void onPrimaryAction()
    {
        // findViewById returns null when the current layout has no loadingOverlay, so activities
        // without one ignore these callbacks instead of crashing.
        View aOverlay = findViewById( R.id.loadingOverlay );

        if( aOverlay != null )
        {
            aOverlay.setVisibility( View.GONE );
        }
    }

    /**
     * Makes the status bar translucent on Lollipop and newer
     */
    protected void setTranslucentStatusBar()
    {
        // Below Lollipop this method leaves the window unchanged.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        }
    }

    @Override
    public void onSecondaryAction()
    {
        View aOverlay = findViewById( R.id.loadingOverlay );

        if( aOverlay != null )
        {
            aOverlay.setVisibility( View.VISIBLE );
        }
    }
}
