/*
 * A paged dock whose pages are CellLayouts. The constructor reads the grid size from styled
 * attributes, then takes the column count and page count from AppSettings, inflates any missing
 * pages and starts on the middle page; onFinishInflate fills in a row count the attributes left
 * unset. The remaining methods walk every page and its CellLayoutChildren to relabel, replace,
 * refresh or remove items, matching shortcuts by component or by id. getCellLayout and
 * getCellIndex convert between flat cell indexes and pages through LauncherModel.
 */
package com.welrovan.GTlauncher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welrovan.GTlauncher2.database.AppSettings;

public class Hotseat extends PagedView {
    @SuppressWarnings({"UnusedDeclaration"})
	static void reset() {
    }

    private Launcher launcher;

    /**
     * Columns per page; the constructor replaces the attribute value with the dock icon setting,
     * capped at 7.
     */
    private int cellCountX;
    /**
     * Rows per page from the styled attribute; -1 when the attribute is absent, replaced by the
     * model's row count in onFinishInflate.
     */
    private int cellCountY;
    private boolean isLandscape;

    private LayoutInflater inflater;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContentIsRefreshable = false;

        setDataIsReady();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Hotseat, defStyle, 0);

        // Attributes are read by index, with -1 as the not-set marker that onFinishInflate checks.
        cellCountX = a.getInt(1, -1);
        cellCountY = a.getInt(2, -1);

        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        a.recycle();
        
		updateElasticInterpolatorTension(AppSettings.isDockElasticScroll(context));
		
		// Keep the number of dock pages between 1 and 5
		int numPages=AppSettings.getDockPages(mContext);
		// For example a setting of 8 becomes 5, and 0 or a negative value becomes 1.
		if(numPages>5)
		{
			numPages=5;
		}
		if(numPages<=0)
		{
			numPages=1;
		}
		// Pulls the current page back inside the clamped range, e.g. page 4 with 3 pages becomes
		// page 2.
		mCurrentPage=(mCurrentPage>numPages-1)?numPages-1:mCurrentPage;
		
		
		cellCountX=AppSettings.getDockIcons(mContext);
		cellCountX=(cellCountX>7)?7:cellCountX;
      	
	
		// launcher stays null when the view is built in another context until setLauncher sets it,
		// and the pages below then get null listeners.
		if (context instanceof Launcher) launcher = (Launcher) context;
		int pages=getPageCount();
		// Only pages missing from the requested count are added, so children already present are
		// kept; each page is inflated without attaching and then added explicitly at the end.
		if(pages<numPages)
		{
			for(int i=pages; i<numPages;i++)
			{
				CellLayout myP = (CellLayout) inflater.inflate(R.layout.workspace_screen, this, false);
				addView(myP);
				myP.setGridSize(cellCountX,cellCountY);
				myP.setCellDimensions((int)cellCountX,(int)cellCountY);
				myP.setOnClickListener(launcher);
		        myP.setOnLongClickListener(launcher);
				
			}
		}
        
        pages=getPageCount();
        // Starts on the middle page: 1 or 2 pages give page 0, 3 or 4 give page 1, 5 give page 2.
        mCurrentPage=(pages<=2)?0:(pages<5)?1:2;
        
    }
    
    @Override
	protected void screenScrolled(int screenCenter) {
    	// curPageView is set to 2 before the base class handles the scroll, so the base handler
    	// always sees that value for the dock.
    	if(curPageView!=2)
    	{
    		curPageView =2;
    	}
    	
    	super.screenScrolled(screenCenter);
    }

    @Override
    protected int getScrollMode() {
        return 1;
    }

    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        // The key listener is attached only here, so a hotseat whose launcher came from the
        // constructor has no key handling until this is called.
        setOnKeyListener(new HotseatKeyListener());
    }

    /**
     * A negative x selects the current page; otherwise LauncherModel maps x to a screen, null is
     * returned when that screen is past the last page, and getPageIndex turns the screen into a
     * child index. Lookups go through launcher.getHotseat(), so launcher must be set.
     */
    public final CellLayout getCellLayout(int x) {
        if (x >= 0) {
            Hotseat hotseat = launcher.getHotseat();
            int screen = LauncherModel.getScreenForIndex(x);
            int length = hotseat.getChildCount();
            if (screen > length - 1) {
                return null;
            }
            return (CellLayout) hotseat.getChildAt(LauncherModel.getPageIndex(length, screen));
        } else {
            return launcher.getHotseat().getCurrentCellLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // fall back to the model's grid size when no attribute was given
        if (cellCountX < 0) cellCountX = LauncherModel.getCellCountX();
        if (cellCountY < 0) cellCountY = LauncherModel.getCellCountY();
    }

    /**
     * Relabels every shortcut whose launch intent is ACTION_MAIN for exactly this package and
     * class; packageName and className must be non-null because equals is called on them.
     */
    public final void updateShortcutLabels(String packageName, String className, String newLabel){
        for (int currentScreen = 0; currentScreen < getChildCount(); currentScreen++) {
            CellLayout currentCellLayout =
                    (CellLayout) getChildAt(currentScreen);
            // A null page ends the whole scan, while a null item below ends only the scan of its
            // page.
            if (currentCellLayout == null) break;
            CellLayoutChildren currentChildren =
                    currentCellLayout.getChildrenLayout();
            int itemCount = currentChildren.getChildCount();

            for (int itemIdx = 0; itemIdx < itemCount; itemIdx++) {
                View item = currentChildren.getChildAt(itemIdx);
                if (item == null) break;
                Object tag = item.getTag();

                if (tag instanceof ShortcutInfo) {
                    final ShortcutInfo info = (ShortcutInfo) tag;
                    final Intent intent = info.intent;
                    final ComponentName name = intent.getComponent();

                    // Only item types 0 and 1 are relabeled; the component check below also skips
                    // intents with no component.
                    if ((info.itemType == 0) ||
                            (info.itemType == 1)) {
                        if (Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                            if (packageName.equals(name.getPackageName())
                                    && className.equals(name.getClassName())) {
                                ((BubbleTextView) item).setLabel(newLabel);
                                ((BubbleTextView) item).refreshLabel();
                                item.invalidate();
                            }
                        }
                    }
                }
            }
        }
    }

    // Replaces a specific item in the hotseat.
    public final void replaceItem(ItemInfo info){
        for(int currentScreen = 0; currentScreen < getChildCount(); currentScreen++){
            CellLayout currentCellLayout =
                (CellLayout)getChildAt(currentScreen);

            if(currentCellLayout == null)
                break;

            CellLayoutChildren currentChildren =
                currentCellLayout.getChildrenLayout();

            int itemCount = currentChildren.getChildCount();

            for(int itemIdx = 0; itemIdx < itemCount; itemIdx++){
                View item = currentChildren.getChildAt(itemIdx);
                if(item == null)
                    break;

                final Object tag = item.getTag();
                if(tag instanceof ShortcutInfo){
                    final ShortcutInfo itemInfo = (ShortcutInfo) tag;
                    // Items are matched by id; the new view is built from the old view's stored
                    // itemInfo but placed at the container, screen and cell of the passed info.
                    if(itemInfo.id == info.id){
                        //create a new shortcut
                        final View shortcut;
                        // The replacement is created before the old view is removed and is then
                        // added through the workspace's addInScreen with info.container.
                        shortcut = launcher.createShortcut(
                        		R.layout.application, currentCellLayout, itemInfo);
                        //remove the old item
                        currentChildren.removeView(item);
                        //add the new one to the same position
                        launcher.getWorkspace().addInScreen(
                            shortcut, info.container, info.screen, info.cellX, info.cellY, info.spanX, info.spanY, false);
                        // This break leaves only the item loop, so the remaining pages are still
                        // scanned.
                        break;
                    }
                }
            }
        }
    }

    /* Refresh folder icons */
    public final void refreshFolderIcons(){
        for(int currentScreen = 0; currentScreen < getChildCount(); currentScreen++){
            CellLayout currentCellLayout =
                (CellLayout)getChildAt(currentScreen);
            if(currentCellLayout == null)
                break;
            CellLayoutChildren currentChildren =
                currentCellLayout.getChildrenLayout();
            int itemCount = currentChildren.getChildCount();
            for(int itemIdx = 0; itemIdx < itemCount; itemIdx++){
                View item = currentChildren.getChildAt(itemIdx);
                // instanceof is false for null, so unlike the other walks this one needs no null
                // check and never stops early.
                if(item instanceof FolderIcon){
                    FolderIcon icon = (FolderIcon)item;
                    icon.refresh();
                }
            }
        }
    }

    public final void removeItem(ItemInfo info){

        // The child counts are read once, which is enough because the method returns right after
        // its single removal.
        for(int currentScreen=0,lim = getChildCount();currentScreen < lim;
                currentScreen++ ){
        	CellLayout currentCellLayout =
            (CellLayout)getChildAt(currentScreen);
            if(currentCellLayout == null)
                break;

            CellLayoutChildren currentChildren =
                currentCellLayout.getChildrenLayout();
            for(int itemIdx=0,lim2 = currentChildren.getChildCount();
                    itemIdx < lim2; itemIdx++ ){
                View item = currentChildren.getChildAt(itemIdx);
                final Object tag = item.getTag();
                // Folders and shortcuts are matched by id alone; the first match on any page is
                // removed and that page is redrawn.
                if(tag instanceof FolderInfo){
                    final FolderInfo itemInfo = (FolderInfo)tag;
                    if(itemInfo.id == info.id){
                        currentCellLayout.removeView(item);
                        currentCellLayout.invalidate();
                        return;
                    }
                } else if(tag instanceof ShortcutInfo){
                    final ShortcutInfo itemInfo = (ShortcutInfo)tag;
                    if(itemInfo.id == info.id){
                        currentCellLayout.removeView(item);
                        currentCellLayout.invalidate();
                        return;
                    }
                }
            }
        }
    }
	
    /**
     * Both sync hooks are empty; pages are created once in the constructor instead.
     */
    @Override public void syncPageItems(int arg0, boolean arg1) {
		}
	@Override public void syncPages() {
		}
	
    /**
     * Checks whether a given {@link android.view.View} is a child of this hotseat.
     *
     * @param v view to check
     * @return <code>true</code> is the view is a hotseat's child, <code>false</code> otherwise
     */
    public final boolean containsChild(View v) {
        boolean found = false;

        // Compares by identity against the direct children only, so a view inside a page gives
        // false.
        for (int i = 0; i < getChildCount(); i++) {
            if (v == getChildAt(i)) {
                found = true;
                break;
            }
        }

        return found;
    }
    
	   /**
     * Returns the {@link CellLayout} layout of the current page.
     */
    public final CellLayout getCurrentCellLayout() {
        return (CellLayout) getChildAt(mCurrentPage);
    }
    
    public final int getCellIndex(int x) {
    	
    	// Offsets x from the first flat index of the current page, e.g. a first index of 10 and x
    	// of 2 give 12; a -1 from LauncherModel is passed through unchanged.
    	int n=LauncherModel.getFirstCellIndex(getChildCount(),mCurrentPage);
    	return (n==-1)?-1:(n+x);
  
    }
}
