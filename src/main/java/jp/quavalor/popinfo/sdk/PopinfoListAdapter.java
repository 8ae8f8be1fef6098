/*
 * Binds message rows from a cursor into list rows that show the title, a friendly sent time and a
 * visibility checkbox. On construction and on every changeCursor, the visible column of every row
 * is copied into a boolean array indexed by cursor position. bindView reads the checkbox state
 * from that array rather than from the cursor, so toggles made through setItemVisible survive row
 * rebinding. setEditEnabled switches getView to a layout with the selection box and makes the
 * checkbox visible, which takes effect as rows are next bound.
 */
package jp.quavalor.popinfo.sdk;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseListAdapter;

/**
 * Message list adapter
 * @hide 
 */
public class PopinfoListAdapter extends PopinfoBaseListAdapter {
	/**
	 * Columns are looked up by name in bindView and initItemVisible, so the cursor's projection
	 * must include read, title, sent and visible.
	 */
	private final static String TITLE = "title";
	private final static String CONTENT_TYPE = "content_type";
	private final static String CONTENT = "content";
	private final static String URL = "url";
	private final static String SHOP = "shop";
	private final static String ICON = "icon";
	private final static String SENT_TIME = "sent";
	private final static String READ = "read";
	private final static String VISIBLE = "visible";

	private LayoutInflater mInflater = null;
	/**
	 * When true, getView inflates the edit row and bindView shows the checkbox.
	 */
	private boolean mEditEnabled=false;
	//全Viewの表示・非表示初期状態を保持
	private boolean[] mVisible=null;

	
    /**
     * コンストラクタ
     *
     * @param context Context
     * @param cursor カーソル
     */
    public PopinfoListAdapter(Context context, Cursor cursor) {
    	super(context,cursor);
        mInflater = LayoutInflater.from(context);
        
    	//可視状態の初期状態を取得
        initItemVisible();
    }
    
    //可視状態の初期状態を取得
    private void initItemVisible(){
    	// The array is reset first, so a null or empty cursor leaves it null, which getItemVisible
    	// and setItemVisible treat as having no rows.
    	mVisible = null;
		Cursor mCursor = getCursor();
		if(mCursor!=null&&mCursor.getCount()>0){
			//viewの各表示・非表示初期状態を管理する配列を用意
			mVisible = new boolean[mCursor.getCount()];
			//現在のカーソルの位置をキャッシュ
			int initialPosition = mCursor.getPosition();
			//カーソルの最初から全行をスキャンして、各行の初期表示・非表示状態をキャッシュ
			mCursor.moveToFirst();
			// Any nonzero value counts as visible; for example, three rows holding 1, 0 and 5 give
			// {true, false, true}. The position is saved before the scan and restored after it, so
			// the caller's cursor is left where it was.
			do{
				long dbValue = mCursor.getLong(mCursor.getColumnIndex(VISIBLE));
				mVisible[mCursor.getPosition()] = (dbValue!=0);
			}while(mCursor.moveToNext());
			//カーソルの位置を最初の位置に戻します
			mCursor.moveToPosition(initialPosition);
		}
    }
    
    
    //---------------------------------------------------------------
    // ListAdapterのオーバーライド
    //---------------------------------------------------------------
    /** 
     * リストの各行のViewをnewViewやbindViewが利用可能になったあとに取得したい場合（外部フラグを勘案したい等）はこちらを使用
     * 下位クラスで各行のView使用したい場合はbindViewではなくこちらを使用
     */
    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent){
    	//編集可なら編集用の行レイアウトを、編集不可ならconvertViewを利用
    	View readyEditView = convertView;
    	// In edit mode a fresh edit-row view is inflated on every call and the recycled
    	// convertView is not used, so the base class receives the edit layout instead.
    	if(mEditEnabled){
        	readyEditView = mInflater.inflate(R.layout.popinfo_list_edit_row, parent, false);
    	}
    	return super.getView(position, readyEditView, parent);
    }
    
    //リストの各行のViewをnewViewするためのデフォルト実装(getViewから呼び出される)
    @Override
    public View newView(final Context context, final Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = mInflater;
        View view = null;
        // Binding right after inflation means the returned row is already filled for the cursor's
        // current row.
        view = inflater.inflate(R.layout.popinfo_list_row, parent, false);
    	//取得済みのcursorからtitleを作る
    	bindView(view, context, cursor);
        return view;
    }

    //リストの各行のViewをbindViewするためのデフォルト実装 
    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {
    	//cursor からのデータを表示
    	Long readFlag = cursor.getLong(cursor.getColumnIndex(READ));

    	//タイトル
    	TextView title = 	(TextView)view.findViewById(R.id.popinfo_list_title);
    	// Each widget is skipped when the layout lacks it, so the normal and edit row layouts can
    	// both be bound here.
    	if( title!=null ){
    		title.setText( cursor.getString( cursor.getColumnIndex(TITLE) ));
    		//未読既読によってスタイルを適用する
			super.setPopinfoListStyle(context, view, title, readFlag);
    	}
    	
    	//時間
    	TextView time = 	(TextView)view.findViewById(R.id.popinfo_list_time);
    	if( time!=null ){
    		long sentTime = cursor.getLong(cursor.getColumnIndex(SENT_TIME));
    		time.setText(super.getFriendlyTime(context,sentTime));
    	}
    	
    	//表示状態の設定
    	//表示・非表示状態をリストビューに適用
    	CheckBox visible = (CheckBox) view.findViewById(R.id.popinfo_list_visible);
		if(visible!=null){
	    	// The checked state comes from the cached array at the cursor's position, not from the
	    	// database, so pending toggles are shown.
	    	visible.setChecked(mVisible[cursor.getPosition()]);
	    	//表示・非表示状態を表示する枠の表示
	    	if(mEditEnabled){
	    		visible.setVisibility(View.VISIBLE);
	    	}else{
	    		visible.setVisibility(View.GONE);
	    	}
		}
    }
    
    //カーソルを変更
    @Override
    public void changeCursor(Cursor cursor){
    	super.changeCursor(cursor);
    	//カーソルを変更したら、それに従って可視状態を初期化
    	initItemVisible();
    }

	//---------------------------------------------------------------
	// Popnfoで独自拡充
	//---------------------------------------------------------------
    
    //各positionのListViewの可視状態の取得
    public boolean getItemVisible(int position){
    	// An absent array, or a position at or past its length, yields false.
    	if( mVisible!=null && mVisible.length>0 && position<mVisible.length ){
        	return mVisible[position];
    	}else{
    		return false;
    	}
    }
    
    //各positionのListViewの可視状態の設定
    public void setItemVisible(int position,boolean visible){
    	if( mVisible!=null && mVisible.length>0 && position<mVisible.length ){
        	// Only the in-memory array changes and nothing is written to the database;
        	// changeCursor rebuilds the array from the new cursor, which drops these edits.
        	mVisible[position] = visible;
    	}
    }
    
    //編集可不可状態の設定(編集可になると横の選択枠付きのレイアウトが有効化されます)
    public void setEditEnabled(boolean isEditEnabled){
    	mEditEnabled = isEditEnabled;
    }
}
