package be.jalreto.volleyinfo.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.OtherItemAdapter;
import be.jalreto.volleyinfo.adapters.SectionedAdapter;
import be.jalreto.volleyinfo.fragments.BaseFavoriteFragment;
import be.jalreto.volleyinfo.fragments.ClubFragment;
import be.jalreto.volleyinfo.fragments.MatchFragment;
import be.jalreto.volleyinfo.fragments.PagerFragment;
import be.jalreto.volleyinfo.fragments.SeriesFragment;
import be.jalreto.volleyinfo.fragments.SporthalFragment;
import be.jalreto.volleyinfo.fragments.StartFragment;
import be.jalreto.volleyinfo.fragments.TeamFragment;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Entity;
import be.jalreto.volleyinfo.models.MatchSource;
import be.jalreto.volleyinfo.models.Option;
import be.jalreto.volleyinfo.widget.VolleyWidgetProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

	private DataManager dataStore;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	private String[] sectionTitles;
	DrawerLayout drawerLayout;
	ListView drawerList;
	private List<Option> drawerItems;
	private SectionedAdapter drawerAdapter;
	/**
	 * Holds the value read by getSupportActionBar().getTitle() before each history entry. Back pops it to restore that
	 * value. It is saved under "TITELS" across recreation.
	 */
	private Stack<String> titleStack = new Stack<String>();



	/**
	 * Vervang de huidige fragment door een nieuwe fragment.
	 * Voeg deze toe aan de fragmenthistory.
	 * @param title De titel van de nieuwe fragment
	 * @param f De nieuwe fragment
	 */
	void showFragment(String title, Fragment f) {
		replaceFragment(title, f,null,true);
	}

	/**
	 * Vervang de huidige fragment door een nieuwe fragment
	 * @param title De titel van de nieuwe fragment.
	 * @param f De nieuwe fragment.
	 * @param args Indien nodig, de parameters voor de nieuwe fragment.
	 * @param addToStack Of deze fragment moet worden toegevoegd aan de 
	 * fragment history.
	 */
	final void replaceFragment(String title, Fragment f,Bundle args,boolean addToStack) {
		// Does nothing when f is already visible. The fragment is tagged "currentFragment", which
		// onFavoriteClick relies on to find it.
		if(!f.isVisible()) {
			//voeg argumenten toe indien nodig
			if(args!=null)
				f.setArguments(args);

			//Vervang
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame, f, "currentFragment");

			//Indien nodig, voeg frag to aan fragmenthistory.
			if(addToStack) {
				transaction.addToBackStack(null);
				// Read before setTitle below, so the pushed value is the one shown before the
				// switch. Null gives an empty string.
				String previousTitle = "";
				if(getSupportActionBar().getTitle()!=null)
					previousTitle = getSupportActionBar().getTitle().toString();
				titleStack.push(previousTitle);
			}
			transaction.commit();
			//Stel de titel van de nieuwe fragment in.
			setTitle(title);
		}
	}

	/**
	 * Ververst de data in drawer
	 */
	final void refreshDrawer() {
		// Rebuilds only when all four group lists exist; otherwise the drawer keeps its old
		// adapter. The lists are copied into new ArrayLists for the adapters.
		if(dataStore.getTeamGroups()!=null && dataStore.getClubGroups()!= null && dataStore.getSeriesGroups()!=null && dataStore.getSporthallGroups()!=null) {
			drawerAdapter = new SectionedAdapter(getApplicationContext());
			List<Entity> fteams = new ArrayList<Entity>(dataStore.getTeamGroups());
			List<Entity> fclubs = new ArrayList<Entity>(dataStore.getClubGroups());
			List<Entity> fseries = new ArrayList<Entity>(dataStore.getSeriesGroups());
			List<Entity> fsporthalls = new ArrayList<Entity>(dataStore.getSporthallGroups());

			//Stel elk "section" apart in.
			if(fteams.size()>0)
				drawerAdapter.addSection(sectionTitles[0], new ArrayAdapter<Entity>(this,R.layout.list_item,fteams));
			// Empty groups get no section. Indices 0..3 must follow the order of sectionTitles in
			// onCreate.
			if(fclubs.size()>0)
				drawerAdapter.addSection(sectionTitles[1], new ArrayAdapter<Entity>(this,R.layout.list_item,fclubs));
			if(fseries.size()>0)
				drawerAdapter.addSection(sectionTitles[2], new ArrayAdapter<Entity>(this,R.layout.list_item,fseries));
			if(fsporthalls.size()>0)
				drawerAdapter.addSection(sectionTitles[3], new ArrayAdapter<Entity>(this,R.layout.list_item,fsporthalls));
			// The options section is always added, under the empty fifth title.
			drawerAdapter.addSection(sectionTitles[4], new OtherItemAdapter(this,drawerItems));
			drawerList.setAdapter(drawerAdapter);
		}

	}

	/**
	 * Laad favoriet een voeg hem toe aan de drawer.
	 * @param favorite De favoriet die moet worden toegevoegd
	 * @param type Type van de favoriet
	 */
	public final void addFavorite(Entity favorite, int type) {
		// A MatchSource is loaded first. Its matches are passed to setNotifications only when
		// "favorites_notifications" is on; then the group and drawer are refreshed.
		if (favorite instanceof MatchSource) {
			((MatchSource) favorite).load(this);
			if (PreferenceManager.getDefaultSharedPreferences(this)
					.getBoolean("favorites_notifications", false))
				// Als notificaties zijn geactiveerd, update ze
				DataManager.getInstance(this).setNotifications(
						((MatchSource) favorite).getMatches());
		}
		dataStore.addGroup(favorite, type);
		refreshDrawer();
	}


	/**
	 * Vervang de huidige fragment met een nieuwe fragment met gegeven argumenten.
	 * Voeg de fragment toe aan de fragment history.
	 * @param title De titel van de nieuwe fragment
	 * @param f De nieuwe fragment
	 * @param args Argumenten voor de nieuwe fragment.
	 */
	public final void showFragmentWithArgs(String title, Fragment f,
			Bundle args) {
		replaceFragment(title,f,args,true);
	}

	/**
	 * Verwijder de favoriet van de drawer.
	 * @param favorite De favoriet die moet worden verwijderd.
	 * @param type Type van de favoriet
	 */
	public final void removeFavorite(Entity favorite, int type) {
		dataStore.removeGroup(favorite,type);
		refreshDrawer();
	}




	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The title is restored only after super has handled back. An empty stack leaves the title
		// as it is.
		if(!titleStack.isEmpty())	//Als er een titel in onze history stack ligt, laad die in.
			this.setTitle(titleStack.pop());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);	//Pas drawer toggle aan als zaken zoals schermhoogte veranderen.
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//Activeer een indeterminate progressbar.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);	//laad de XML file

		//Initieer "section titles"
		sectionTitles = new String[] {
				getResources().getString(R.string.ploegen),
				getResources().getString(R.string.clubs),
				getResources().getString(R.string.reeksen),
				getResources().getString(R.string.sporthallen),
				""
		};

		//Krijg de DataManager instantie

		dataStore = DataManager.getInstance(getApplicationContext());

		// The top of a saved stack is the value pushed in onSaveInstanceState, popped here to show
		// it again. A fresh start shows StartFragment without a history entry, so back pops no
		// title for it.
		if(savedInstanceState!=null && savedInstanceState.getSerializable("TITELS") instanceof Stack) {
			//Haal titels uit savedInstanceState
			titleStack = (Stack<String>) savedInstanceState.getSerializable("TITELS");
			//Set laatste title opnieuw.
			setTitle(titleStack.pop());
		}else
			replaceFragment(getResources().getString(R.string.app_name), new StartFragment(),null,false);

		if(getIntent().getAction()!=null && getIntent().getAction().equals("NAVIGATE_TO_WEDSTRIJD")) {

			//Haal bundle uit intent.
			getIntent().setAction(null);
			Bundle b = getIntent().getExtras();
			//Haal wedstrijdnummer eruit en initalizeer bundle op fragment
			String wnr = b.getString("wedstrijdnummer");
			Bundle args = new Bundle();
			args.putString("wedstrijdnummer", wnr);
			this.showFragmentWithArgs(getResources().getString(R.string.wedstrijd), new MatchFragment(), args);


		}else if(getIntent().getAction()!=null && getIntent().getAction().equals("NAVIGATE_TO_FAVORIET")) {
			getIntent().setAction(null);
			
			//Haal nodige informatie uit intent bundle
			long id = getIntent().getExtras().getLong("ID");
			int type = getIntent().getExtras().getInt("TYPE");
			Bundle args = new Bundle();
			// Type 1 club, 2 team, 3 series, 4 venue; other values open nothing. The argument keys
			// match those used by DrawerItemClickListener.
			switch(type) {
			case 1: args.putLong("ClubID", id);
			this.showFragmentWithArgs(dataStore.getClub(id).getName(), new ClubFragment(), args);
			break;
			case 2: args.putLong("PloegID", id);
			this.showFragmentWithArgs(dataStore.getTeam(id).getName(), new TeamFragment(), args);
			break;
			case 3: args.putLong("ReeksID", id);
			this.showFragmentWithArgs(dataStore.getSeries(id).getName(), new SeriesFragment(), args);
			break;
			case 4: args.putLong("SporthalID", id);
			this.showFragmentWithArgs(dataStore.getSporthall(id).getName(), new SporthalFragment(), args);
			}
		}

		//Initialiseer drawer items
		drawerItems = new ArrayList<Option>();
		drawerItems.add(new Option(getResources().getString(R.string.start), R.drawable.ic_menu_home));
		drawerItems.add(new Option(getResources().getString(R.string.zoeken), R.drawable.ic_action_search));
		drawerItems.add(new Option(getResources().getString(R.string.nabij_zoeken), R.drawable.ic_action_search));
		drawerItems.add(new Option(getResources().getString(R.string.instellingen), R.drawable.ic_action_settings));
		drawerItems.add(new Option(getResources().getString(R.string.info), R.drawable.ic_action_help));
		drawerItems.add(new Option(getResources().getString(R.string.over), R.drawable.ic_action_about));
		drawerItems.add(new Option(getResources().getString(R.string.sponsors), R.drawable.ic_action_select_all));
		drawerItems.add(new Option(getResources().getString(R.string.feedback), R.drawable.ic_action_email));

		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.closeDrawers(); //Sluit eerst drawer.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//Set adapter en onclicklistener.
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerAdapter = new SectionedAdapter(this);
		refreshDrawer();
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

		//stel actionbar in voor navigatie.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		//Initialiseer drawertoggle en zet listener.
		drawerToggle = new DrawerToggle(this,this,drawerLayout);
		drawerLayout.setDrawerListener(drawerToggle);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		DataManager.refresh();
		super.onDestroy();
	}

	/**
	 * Gebeurt als de favoriet knop wordt ingedrukt.
	 * @param item De ingedrukte item.
	 */
	public void onFavoriteClick(MenuItem item) {
		// The checked state flips first, so the branch below reads the new state. The fragment
		// tagged "currentFragment" must be a BaseFavoriteFragment here.
		item.setChecked(!item.isChecked());
		BaseFavoriteFragment f = (BaseFavoriteFragment) getSupportFragmentManager().findFragmentByTag("currentFragment");
		if (item.isChecked()) {
			item.setIcon(R.drawable.btn_rating_star_on_normal_holo_light);

			this.addFavorite(f.loadItem(), f.getItemType());
			item.setTitle(R.string.action_favorite_remove);
		} else {
			item.setIcon(R.drawable.btn_rating_star_off_disabled_holo_light);
			this.removeFavorite(f.loadItem(), f.getItemType());
			item.setTitle(R.string.action_favorite_add);
		}
	}

	/**
	 * Gebeurt als een action item wordt ingedrukt.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		if (drawerToggle.onOptionsItemSelected(item)) {
			if(!drawerToggle.isDrawerIndicatorEnabled()) {
				onBackPressed();
			}

		} else {
			switch (item.getItemId()) {
			case R.id.action_search:
				//Toon zoek fragment.
				showFragment(
						getResources().getString(R.string.zoeken),
						new PagerFragment());

				this.setTitle(getResources().getString(R.string.zoeken));

				//sluit drawer.
				drawerLayout.closeDrawer(drawerList);
				handled = true;
				break;
			// Falls through to default; both return false.
			case R.id.action_favorite:
				//Doe niets.
				handled = false;
			default:
				handled = false;
			}

		}

		return handled;
	}

	@Override
	protected void onPause() {
		//Stuur pakketje naar de Widget Provider.
		Intent intent = new Intent(getApplication(),
				VolleyWidgetProvider.class);
		// Sends an update to every instance of VolleyWidgetProvider each time this screen pauses.
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] appWidgetIds = AppWidgetManager.getInstance(getApplication())
				.getAppWidgetIds(
						new ComponentName(getApplication(),
								VolleyWidgetProvider.class));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds); // update
																				// all
																				// widgets
		getApplication().sendBroadcast(intent);
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();	//Synchroniseer de drawertoggle.
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		//Vul de fragmenthistory.
		String currentTitle = "";
		if(getSupportActionBar()!=null) {
			if(getSupportActionBar().getTitle()!=null) {
				if(getSupportActionBar().getTitle().toString()!=null) {
					currentTitle = getSupportActionBar().getTitle().toString();
				}
			}
		}
		// onCreate pops this entry to restore the current value after recreation. A null value at
		// any step gives an empty string.
		// Saved on a copy: without recreation the shown history must not keep this extra entry.
		Stack<String> titels = new Stack<String>();
		titels.addAll(titleStack);
		titels.push(currentTitle);
		outState.putSerializable("TITELS", titels);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Every title change in this activity and DrawerItemClickListener goes through this
		// override.
		getSupportActionBar().setTitle(title);
	}
}
