/*
 * Runs a timed reverse-spelling round game. Each round shows a word from an easy, medium or hard
 * list, puts its distinct letters plus random filler letters on shuffled buttons, and the player
 * must tap the letters so the word reads backwards. onCreate calls refresh, where init picks the
 * list, grid size, buttons and layout, then startTimer; onClick builds the typed text, correct()
 * adds 10 points and schedules the next refresh, and wrong() or the clock showing 0:00 leads to
 * gameOver. timeLeftInMillisceonds carries the remaining time across every stop and restart of the
 * timer, while the flags timerRunning, IsDialogOpen, isPaused, isGameEnding and timeUp decide when
 * the timer may restart and when back presses and taps are honoured. gameOver stores a
 * per-category high score in SharedPreferences and opens GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.MyApplication;
import com.rendanix.games.mental.math.calculate.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * A single onClick handler serves every letter button and the clear button, telling them apart by
 * view id.
 */
public class Word4Activity extends Activity implements View.OnClickListener{
	private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private Typeface face_bold;

	private TextView txtword, txtreverseword, txtScore;
	private Button[] letterBtn;
	private ImageButton btnclear;
	private char[] gridletters;
	/**
	 * Remaining time in milliseconds, rewritten on every tick, so a new CountDownTimer built by
	 * startTimer resumes from where the last one was cancelled. The 61000 default is replaced by
	 * 121000 in onCreate before the first start.
	 */
	private long timeLeftInMillisceonds = 61000;
	private CountDownTimer countDownTimer;
	/**
	 * True between startTimer and stopTimer; onPause and onResume check it so they never cancel an
	 * absent timer or start a second one.
	 */
	private boolean timerRunning;
	private TextView countdownText;
	private int wrandom;
	/**
	 * reverseWord is the target answer: SelectedWord spelled backwards, in upper case.
	 */
	private String reverseWord, SelectedWord;
	private char[] shuffledL;
	private String[] myShuffledArray;
	private int randomListPos;
	/**
	 * Indexes into selected_level_array in shuffled order, rebuilt by each init call; refresh
	 * reads it through randomListPos.
	 */
	ArrayList<Integer> positions;
	/**
	 * Set while the back-confirmation dialog is showing or after gameOver has run; onResume and
	 * correct() check it and do not restart the timer while it is true.
	 */
	private boolean IsDialogOpen;
	private MediaPlayer gameover_music,timeup_music,level_unlocked_music;
	/**
	 * Latched on the first tick that shows 0:00, so gameOver is scheduled only once from the
	 * timer.
	 */
	private boolean timeUp;
	private String[] selected_level_array;
	private String mode = "";
	private char[] word_letters;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Bundle bundle;
	/**
	 * Once true, onBackPressed does nothing. It is set when one second or less remains, and by
	 * wrong().
	 */
	private boolean isGameEnding;
	private boolean isPaused;
	private int Screenwidth, Screenheight;

	private int position;
	Random random;

	private int Score=0;
	private final String pref = "MyPref";
	private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
AdRequest adRequest;

	/**
	 * Ten button ids in grid order. Index i here matches letterBtn[i], which lets onClick map a
	 * tapped view back to its button.
	 */
	private int lettersInt[] = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10 };

	/**
	 * Easy words have 4 or 5 letters and are stored in mixed case. refresh upper-cases the chosen
	 * word so it can be compared with the A–Z filler letters, and its distinct letters fit the
	 * 5-cell easy grid.
	 */
	private String words_easy[] = { "Word", "Work", "Wood", "Wolf", "With",
			"Tree", "Time", "Star", "Soul", "Sing", "Self", "Safe", "Ring",
			"Rich", "Rain", "Pain", "Over", "Once", "Nine", "Near", "Moon",
			"Mole", "Meme", "Mary", "Love", "Live", "Lion", "Life", "Lady",
			"King", "Iron", "Have", "Golf", "Foot", "Five", "Fish", "Fire",
			"Film", "Else", "Duck", "City", "Care", "Cake", "Ball", "Back",
			"Away", "Anna", "Ally", "Able", "Body", "Down", "Land", "Blue",
			"Gone", "Come", "High", "Hard", "Rock", "Teen", "Rose", "Wish",
			"Ting", "Baby", "Home", "Long", "Line", "Hand", "Girl", "Food",
			"Hope", "Wind", "Born", "Open", "Wife", "Bird", "Sure", "Bean",
			"Hair", "Room", "Late", "Mine", "Fall", "Hero", "Bell", "Ever",
			"Dark", "Jack", "Evil", "Leaf", "List", "Math", "Goat", "Kids",
			"Head", "Adam", "Ship", "Face", "Wine", "Seven", "World", "About",
			"Again", "Heart", "Pizza", "Water", "Happy", "Sixty", "Board",
			"Month", "Angel", "Death", "Green", "Music", "Fifty", "Three",
			"Party", "Piano", "Storm", "Mouth", "Woman", "Sugar", "Rhyme",
			"Dream", "Apple", "Laugh", "Tiger", "Faith", "Earth", "River",
			"Money", "Peace", "Forty", "Words", "Smile", "Abate", "House",
			"Alone", "Watch", "Lemon", "South", "Witch", "Carol", "After",
			"Santa", "Women", "Admin", "Jesus", "China", "Stone", "Blood",
			"Guard", "Thing", "Light", "Dough", "Cough", "Story", "Power",
			"India", "Point", "Today", "Below", "Anger", "Night", "Glory",
			"April", "Candy", "Puppy", "Above", "Phone", "Cupid", "Vegan",
			"Forum", "Olive", "Irish", "Birth", "Other", "Grace", "Queen",
			"Pasta", "Plant", "Jacob", "Smart", "Knife", "Magic", "Jelly",
			"Black", "Media", "Honor", "Cycle", "Truth", "Zebra", "Train",
			"Bully", "Llama", "Brain", "Mango" };

	/**
	 * Medium words have 6 or 7 letters and use the 10-cell grid, so at least three cells hold
	 * filler letters.
	 */
	private String words_medium[] = { "Purple", "Orange", "Family", "Twelve",
			"Silver", "Godard", "Thirty", "Donate", "People", "Future",
			"Heaven", "Banana", "Africa", "Monday", "Office", "Nature",
			"Eleven", "Mumbai", "Animal", "Twenty", "Snitch", "Rachel",
			"Friday", "Father", "Yellow", "Poetry", "August", "Broken",
			"Potato", "Sunday", "Circle", "School", "Breath", "Moment",
			"Circus", "Person", "Scarce", "London", "Energy", "Sister",
			"Spring", "Change", "Monkey", "System", "Austin", "Secret",
			"Pirate", "Turtle", "Ninety", "Mother", "Thomas", "Winter",
			"Jordan", "Bucket", "Doctor", "Strong", "Forest", "Canada",
			"Joyful", "Memory", "Season", "Sydney", "Friend", "Ending",
			"Loving", "Cookie", "Silent", "Talent", "Turkey", "Better",
			"Bottle", "Happen", "Wonder", "Number", "Little", "Daniel",
			"Spirit", "Melody", "Lovely", "Ginger", "Cousin", "Couple",
			"Bridge", "Tomato", "Enough", "Dragon", "Lonely", "Beaver",
			"Market", "Health", "Beauty", "Simple", "Legend", "Toilet",
			"Pepper", "Famous", "Oxygen", "Hunter", "Perfect", "Tuesday",
			"Country", "Pumpkin", "Special", "America", "Freedom", "Picture",
			"Husband", "Monster", "Seventy", "Melissa", "Nothing", "Jessica",
			"Sixteen", "Morning", "Journey", "History", "Georgia", "Fifteen",
			"Amazing", "January", "Dolphin", "Teacher", "Forever", "Kitchen",
			"Holiday", "Madison", "Welcome", "Jupiter", "Justice", "Diamond",
			"Courage", "Hundred", "Silence", "Someone", "Science", "Revenge",
			"Leonine", "Harmony", "Problem", "Awesome", "Penguin", "Youtube",
			"Blanket", "Yielder", "England", "Dancing", "Musical", "Crossed",
			"Imagine", "Florida", "Student", "Mercury", "Initial", "Mystery",
			"Natural", "Kingdom", "Captain", "Healthy", "Library", "Message",
			"Magical", "Failure", "Forward", "Honesty", "Nuclear", "Fitness",
			"Sausage", "Popcorn", "Vanilla", "Jasmine", "Stomach", "Fortune",
			"Chicken", "Friends", "Strange", "Crooked", "Cheetah", "Fashion",
			"Uniform", "Probity", "Company", "Patrick", "Culture", "Liberty",
			"General", "Anthony", "Garbage", "Alcohol", "Goddess", "Matthew",
			"Lobster", "Climate", "Vanessa", "Capital", "Balance", "Examine" };

	/**
	 * Hard words have 8 or 9 letters. Their distinct letters still fit the 10-cell grid, for
	 * example XYLOPHONE has 8 distinct letters.
	 */
	private String words_hard[] = { "Thirteen", "Thursday", "Princess",
			"Assonant", "Thousand", "Fourteen", "Language", "Chipotle",
			"American", "Business", "Favorite", "Elephant", "Children",
			"Birthday", "Mountain", "Feminine", "Football", "Kindness",
			"Syllable", "Abdicate", "Treasure", "Virginia", "Envelope",
			"Strength", "Together", "Memories", "Darkness", "February",
			"Sandwich", "Calendar", "Bullying", "Equation", "Violence",
			"Marriage", "Building", "Internal", "Function", "November",
			"Squirrel", "Tomorrow", "Champion", "Sentence", "Personal",
			"Remember", "Daughter", "Hospital", "Ordinary", "Medicine",
			"Flawless", "Umbrella", "Computer", "Distance", "Allusion",
			"Solution", "Presence", "Dopamine", "Homework", "Jonathan",
			"Physical", "Innocent", "Worrying", "Anteater", "Yourself",
			"Eternity", "Anything", "Electric", "Baseball", "Tropical",
			"Goodness", "Paradise", "Doughnut", "Insomnia", "Possible",
			"Kindling", "Scotland", "Gangster", "Keyboard", "Positive",
			"Everyday", "Pregnant", "Fountain", "Sporadic", "Politics",
			"Accident", "Opposite", "Aquarium", "Dinosaur", "Chemical",
			"Accurate", "Infinity", "Swimming", "Serenity", "Republic",
			"Fireboard", "Identical", "Chocolate", "Christmas", "Beautiful",
			"Happiness", "Wednesday", "Challenge", "Celebrate", "Adventure",
			"Important", "Consonant", "Christian", "Dangerous", "Masculine",
			"Australia", "Irregular", "Something", "Elizabeth", "Knowledge",
			"Macaronic", "Pollution", "President", "Wrestling", "Pineapple",
			"Adjective", "Secretary", "Undefined", "Halloween", "Amerindic",
			"Ambulance", "Alligator", "Seventeen", "Affection", "Congruent",
			"Community", "Different", "Vegetable", "Influence", "Structure",
			"Invisible", "Wonderful", "Packaging", "Provoking", "Nutrition",
			"Crocodile", "Education", "Abounding", "Beginning", "Brainless",
			"Boulevard", "Withering", "Breathing", "Sophomore", "September",
			"Worthless", "Imperfect", "Breakfast", "Xylophone", "Hamburger",
			"Character", "Blessings", "Adversity", "Charlotte", "Confusion",
			"Abducting", "Afterlife", "Suffering", "Everybody", "Curiosity",
			"Louisiana", "Celebrity", "Delicious", "Turquoise", "Attention",
			"Companion", "Elocution", "Whimsical", "Difficult", "Agitation",
			"Necessary", "Lightning", "Chemistry", "Recycling", "Catherine",
			"Treatment", "Spaghetti", "Billboard", "Agreement", "Territory",
			"Amendment", "Architect", "Fledgling", "Ecosystem", "Magnesium",
			"Twentieth", "Deception", "Caribbean" };

	/**
	 * Starts with an empty answer, the word list at position 0, and all game-ending flags cleared.
	 */
	public Word4Activity() {
		this.random = new Random();
		this.wrandom = 0;
		this.reverseWord = "";
		this.SelectedWord = "";
		this.randomListPos = 0;
		this.IsDialogOpen = false;
		this.timeUp = false;
		this.isGameEnding = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word4);
		sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
		editor = sharedPreferences.edit();

		face_bold = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_style_bold));
		bundle = getIntent().getExtras();
		// The intent must carry a "level" extra, or this line fails on a missing bundle. refresh
		// then picks its own mode, so the value read here is replaced before init uses it.
		mode = bundle.getString("level");

		String getCategoryPosition = getIntent().getStringExtra("Category");
		// Category arrives as a string extra and must parse as an int, otherwise Integer.parseInt
		// throws. The resulting position selects backgrounds and the score target in gameOver.
		position = Integer.parseInt(getCategoryPosition);

		findViewById(R.id.topLayout).setBackgroundResource(
				CommonData.getTopBackground(position));

		DisplayMetrics metrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		this.Screenwidth = metrics.widthPixels;
		this.Screenheight = metrics.heightPixels;

		IsDialogOpen = false;

		btnclear = (ImageButton) findViewById(R.id.btnclear);
		btnclear.setOnClickListener(this);
		btnclear.setBackgroundResource(CommonData.getBackground(position));

		timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
		timeup_music.setVolume(100, 100);

		// The game runs for 121 seconds. The extra second makes the first tick display 2:00 rather
		// than 1:59.
		timeLeftInMillisceonds = 121000;
		// refresh must run before startTimer: init inside refresh binds countdownText, which the
		// first onTick writes to.
		refresh();
		startTimer();
		// Font Style For all Text
		FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
				getResources().getString(R.string.font_style));
		fontChanger.replaceFonts((ViewGroup) this
				.findViewById(android.R.id.content));
		// The completion listener is empty; ad loading below does not wait for initialization to
		// finish.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
		FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
		ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
		ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);
		// letterBtn exists only after refresh has run init, so this loop depends on the call order
		// above.
		for (int i = 0; i < letterBtn.length; i++) {
			letterBtn[i].setTypeface(face_bold);

		}
	}

	/**
	 * Starts a new round. It picks a difficulty at random by shuffling the three names and taking
	 * the middle one, rebuilds buttons and layout through init, chooses the next word, fills the
	 * grid, and writes shuffled letters onto the buttons. correct() and the clear-button branch of
	 * onClick call it again.
	 */
	private void refresh() {
		ArrayList<String> middles = new ArrayList<String>();
		middles.add("easy");
		middles.add("medium");
		middles.add("hard");
		Collections.shuffle(middles);
		String getMode = middles.get(1);
		mode = getMode;
		Log.e("mode is - ", "" + mode);
		init();
		txtreverseword.setText("");
		txtreverseword.setTextColor(Color.BLACK);

		// The modulo keeps the index inside positions even if randomListPos is ahead of the
		// current list's size.
		SelectedWord = selected_level_array[positions.get(randomListPos % positions.size())]
				.toUpperCase();

		// Wraps to 0 at the end of the list, so the word order repeats once every entry has been
		// used.
		randomListPos = randomListPos + 1;
		if (randomListPos >= selected_level_array.length)
			randomListPos = 0;

		txtword.setText(SelectedWord);
		// The answer is derived from the text that was just set, for example WOLF gives FLOW.
		reverseWord = reverse(txtword.getText().toString());
		char[] shuffledL = new char[SelectedWord.length()];
		for (int i = 0; i < SelectedWord.length(); i++) {
			shuffledL[i] = SelectedWord.charAt(i);
		}

		// getCharArray fills word_letters with each letter of the word once, in first-seen order,
		// for example APPLE becomes APLE.
		getCharArray(shuffledL);
		int len1 = 0;
		// The word's distinct letters take the first cells. len1 counts how many cells are filled
		// so far, which the duplicate check below relies on.
		for (int i = 0; i < word_letters.length; i++) {
			gridletters[i] = word_letters[i];
			len1++;
		}
		// Fill the remaining grid cells with random letters not yet used
		int len2 = word_letters.length;
		// Each filler letter is an upper-case A–Z, since 65 is the code of 'A'. A letter already
		// in the grid is rejected and the same cell is tried again through i--, so every cell
		// holds a different letter. With a 5-letter easy grid and the word WOLF, one filler letter
		// other than W, O, L or F is drawn.
		for (int i = len2; i < gridletters.length; i++) {
			char letter = (char) (random.nextInt(26) + 65);
			boolean duplicate = false;
			for (int j = 0; j < len1; j++) {
				if (letter == gridletters[j]) {
					duplicate = true;
				}
			}
			if (!duplicate) {
				gridletters[i] = letter;
				len1++;
			} else
				i--;
		}
		// The grid is shuffled after filling, so the word's letters do not always sit in the first
		// cells.
		shuffle();
		for (int i = 0; i < myShuffledArray.length; i++) {
			letterBtn[i].setText(myShuffledArray[i]);
			letterBtn[i].setTypeface(face_bold);
		}
	}

	/**
	 * Turns each grid letter into a one-character string and shuffles them into myShuffledArray.
	 * Collections.shuffle works on the fixed-size list from Arrays.asList because it only swaps
	 * elements and never adds or removes them.
	 */
	private void shuffle() {
		String[] stringArray = new String[gridletters.length];
		for (int i = 0; i < gridletters.length; i++) {
			stringArray[i] = "" + gridletters[i];
		}
		List<String> stringList = Arrays
				.asList(stringArray);
		Collections.shuffle(stringList);
		myShuffledArray = stringList.toArray(new String[0]);

	}

	/**
	 * Removes repeated letters while keeping the order of first appearance. indexOf returning -1
	 * means the letter has not been added yet.
	 */
	private void getCharArray(char[] shuffledLetters) {
		String s = "";
		for (int i = 0; i < shuffledLetters.length; i++) {
			if (s.indexOf(shuffledLetters[i]) == -1)
				s = s + shuffledLetters[i];
		}
		word_letters = s.toCharArray();
	}

	/**
	 * Sets up the chosen difficulty: easy uses 5 cells and medium or hard use 10, each with a copy
	 * of its word list. It rebinds that many buttons, rebuilds the shuffled index order, and sizes
	 * views for the screen class. mode must be easy, medium or hard, otherwise gridletters stays
	 * as it was before.
	 */
	private void init() {

		if (mode.equals("easy")) {
			gridletters = new char[5];
			selected_level_array = new String[words_easy.length];
			selected_level_array = Arrays.copyOf(words_easy, words_easy.length);
		} else if (mode.equals("medium")) {
			gridletters = new char[10];

			selected_level_array = new String[words_medium.length];
			selected_level_array = Arrays.copyOf(words_medium,
					words_medium.length);
		} else if (mode.equals("hard")) {
			gridletters = new char[10];

			selected_level_array = new String[words_hard.length];
			selected_level_array = Arrays.copyOf(words_hard, words_hard.length);
		}

		// Coming from a 10-button round, every button is hidden first, so a 5-button round leaves
		// no stale buttons showing. The visible ones are shown again just below.
		if (letterBtn != null) {
			if (letterBtn.length > 6) {
				for (int i = 0; i < letterBtn.length; i++) {

					letterBtn[i].setVisibility(View.GONE);
				}
			}
		}
		// Only the first gridletters.length ids from lettersInt are bound, so in easy mode buttons
		// 6 to 10 stay hidden and have no listener.
		letterBtn = new Button[gridletters.length];
		for (int i = 0; i < letterBtn.length; i++) {
			letterBtn[i] = (Button) findViewById(lettersInt[i]);
			letterBtn[i].setOnClickListener(this);
			letterBtn[i].setBackgroundResource(CommonData.getBackground(position));
			letterBtn[i].setVisibility(View.VISIBLE);
		}

		countdownText = (TextView) findViewById(R.id.txtTimer);
		txtScore = (TextView) findViewById(R.id.txtScore);

		positions = new ArrayList<Integer>();
		for (int i = 0; i < selected_level_array.length; i++) {
			positions.add(i);
		}
		Collections.shuffle(positions);

		txtword = (TextView) findViewById(R.id.txtword);
		txtreverseword = (TextView) findViewById(R.id.txtRevWord);

		// Extra-large screens get square buttons one fifth of the width minus 200 px. For example,
		// 1280 px gives (1280-200)/5 = 216 px.
		if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			// Tablet 10
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(Screenwidth - 200) / 5, (Screenwidth - 200) / 5);
			params.setMargins(12, 12, 12, 12);
			for (int i = 0; i < letterBtn.length; i++) {
				letterBtn[i].setLayoutParams(params);
				letterBtn[i].setTextSize(40);
			}
			btnclear.setLayoutParams(params);
			txtword.setTextSize(45);
			txtreverseword.setTextSize(45);

			TextView txtblank = (TextView) findViewById(R.id.txtblank);
			// The spacer is four button widths plus their 12 px margins on each side. At 216 px
			// that is (216+24)*4 = 960 px.
			txtblank.getLayoutParams().width = (letterBtn[0].getLayoutParams().width + 24) * 4;

			((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
			((TextView) findViewById(R.id.lblLives)).setTextSize(26);
			((TextView) findViewById(R.id.txtLives)).setTextSize(36);
			((TextView) findViewById(R.id.lblScore)).setTextSize(26);
			((TextView) findViewById(R.id.txtScore)).setTextSize(36);
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55,
							getResources().getDisplayMetrics());
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55,
							getResources().getDisplayMetrics());

			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(-2, -2);
			adParams.setMargins(0, 0, 0, 60);

			RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 160, getResources()
									.getDisplayMetrics()));
			adParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			findViewById(R.id.adds).setLayoutParams(adParam);
		} else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// Tablet 7
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(Screenwidth - 200) / 5, (Screenwidth - 200) / 5);
			params.setMargins(8, 8, 8, 8);
			for (int i = 0; i < letterBtn.length; i++) {
				letterBtn[i].setLayoutParams(params);
				letterBtn[i].setTextSize(30);
			}
			btnclear.setLayoutParams(params);
			txtword.setTextSize(35);
			txtreverseword.setTextSize(35);
			TextView txtblank = (TextView) findViewById(R.id.txtblank);
			// The same calculation as on extra-large screens with the 8 px margins, so each button
			// adds 16 px.
			txtblank.getLayoutParams().width = (letterBtn[0].getLayoutParams().width + 16) * 4;

			((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
			((TextView) findViewById(R.id.lblLives)).setTextSize(21);
			((TextView) findViewById(R.id.txtLives)).setTextSize(30);
			((TextView) findViewById(R.id.lblScore)).setTextSize(21);
			((TextView) findViewById(R.id.txtScore)).setTextSize(30);
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
							getResources().getDisplayMetrics());
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
							getResources().getDisplayMetrics());

			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(-2, -2);
			adParams.setMargins(0, 0, 0, 45);

			RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 115, getResources()
									.getDisplayMetrics()));
			adParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			findViewById(R.id.adds).setLayoutParams(adParam);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(Screenwidth - 100) / 5, (Screenwidth - 100) / 5);
			params.setMargins(6, 6, 6, 6);

			for (int i = 0; i < letterBtn.length; i++) {
				letterBtn[i].setLayoutParams(params);
				letterBtn[i].setTextSize(25);
			}
			btnclear.setLayoutParams(params);

			txtword.setTextSize(25);
			txtreverseword.setTextSize(25);
			TextView txtblank = (TextView) findViewById(R.id.txtblank);
			// For other screens the buttons are (width-100)/5. For example, 1080 px gives 196 px,
			// and the spacer becomes (196+12)*4 = 832 px.
			txtblank.getLayoutParams().width = (letterBtn[0].getLayoutParams().width + 12) * 4;
		}

		// The on-screen back image leads to the same confirmation flow as the system back key.
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Builds a new timer from the current remaining time, ticking every 500 ms. The half-second
	 * tick means each displayed second is seen at least once, which the "0:00" and "0:05" text
	 * checks depend on.
	 */
	private void startTimer() {

		countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {

			@Override
			public void onTick(long millisUntilFinished) {

				timeLeftInMillisceonds = millisUntilFinished;
				updateTimer();

				// From one second left, back presses are ignored, so the confirmation dialog
				// cannot open while game over is about to happen.
				if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
					isGameEnding = true;
				}

				// Time-up is detected from the displayed text, not from onFinish. The first tick
				// showing 0:00 blocks all input and runs gameOver 500 ms later.
				if (!timeUp && countdownText.getText().toString().equals("0:00")) {
					timeUp = true;
					for (Button b : letterBtn)
						b.setClickable(false);
					btnclear.setClickable(false);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							gameOver();
						}
					}, 500);
				}
				// The time-up sound starts when the display reads 0:05. onResume and the back
				// dialog's cancel button resume it if it was playing.
				if (countdownText.getText().toString().equals("0:05"))
					timeup_music.start();
			}

			// onFinish does nothing, because the 0:00 tick above has already handled the end of
			// the round.
			@Override
			public void onFinish() {

			}
		}.start();
		timerRunning = true;
	}

	/**
	 * Ends the game. It stops the timer, loads the lock arrays, and saves Score as the high score
	 * if it beats the stored one. It then configures the game-over dialog with a tiered emoji and
	 * sound, plays that sound, and starts GameScoreActivity with the current and high scores.
	 */
	private void gameOver() {
		stopTimer();

		// The entries are read with getInteger, so these arrays hold plain numbers. Only mediumids
		// is used below, as the score target.
		TypedArray easyimg = getResources().obtainTypedArray(R.array.easylocks);
		int noLocks = easyimg.length();
		Integer[] easyids = new Integer[noLocks];

		for (int i = 0; i < noLocks; i++) {
			easyids[i] = easyimg.getInteger(i, 0);
		}
		easyimg.recycle();
		for (int i = 0; i < noLocks; i++) {
			Log.v("%%%%", "EasyLock id " + i + " is " + easyids[i]);
		}

		TypedArray mediumimg = getResources().obtainTypedArray(
				R.array.mediumlocks);
		noLocks = mediumimg.length();
		Integer[] mediumids = new Integer[noLocks];
		for (int i = 0; i < noLocks; i++) {
			mediumids[i] = mediumimg.getInteger(i, 0);
		}
		mediumimg.recycle();
		for (int i = 0; i < noLocks; i++) {
			Log.v("%%%%", "MediumLock id " + i + " is " + mediumids[i]);
		}

		sharedPreferences.getInt(bundle.getString("Category"), 0);
		// The high score is keyed by the Category extra string and written only when the new score
		// is strictly greater, so ties keep the stored value.
		if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
			editor.putInt(bundle.getString("Category"), Score);
			editor.commit();
		}
		final Dialog finishdialog = new Dialog(Word4Activity.this);
		finishdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finishdialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		// Any locale whose language code contains "en" gets the first layout; every other locale
		// gets the alternate one.
		String language = Locale.getDefault().getLanguage().toString();
		Log.e("Lang", language);
		if (language.contains("en")) {
			finishdialog.setContentView(R.layout.custom_dialog_gameover);
		} else {
			finishdialog
					.setContentView(R.layout.custom_dialog_gameover22);

		}
		((TextView) finishdialog.findViewById(R.id.txtScore)).setText(
				"Your Score: " + Score);
		((TextView) finishdialog.findViewById(R.id.txtHighScore))
				.setText("Your High Score: "
						+ sharedPreferences.getInt(bundle.getString("Category"), 0));

		finishdialog.findViewById(R.id.btnHome).setBackgroundResource(
				CommonData.getBackground(position));
		finishdialog.findViewById(R.id.btnBack).setBackgroundResource(
				CommonData.getBackground(position));
		finishdialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(
				CommonData.getBackground(position));
		FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
				getResources().getString(R.string.font_style));
		fontChanger.replaceFonts((ViewGroup) finishdialog
				.findViewById(android.R.id.content));
		// The title changes to the time-up text only when the timer ended the game, not when
		// wrong() did.
		if (timeUp)
			((TextView) finishdialog.findViewById(R.id.lblGameOver))
					.setText(getResources().getString(R.string.time_up));
		/***************** Random Gameover emotions *******************************/

		Integer emoji = 0;

		// Tiers are percentages of mediumids[position], read from the integer resources poor, good
		// and better using integer division. For example, with a target of 200 and a poor value of
		// 40, any score below 200*40/100 = 80 falls in the poor tier.
		if (Score < mediumids[position]
				* getResources().getInteger(R.integer.poor) / 100) {

			TypedArray poor_image = getResources().obtainTypedArray(
					R.array.poor_emoji);
			int length = poor_image.length();
			Integer[] emoji_images = new Integer[length];
			for (int i = 0; i < length; i++) {
				emoji_images[i] = poor_image.getResourceId(i, 0);
			}
			poor_image.recycle();
			// Each tier picks one emoji at random from its array. The array must not be empty, or
			// nextInt throws.
			emoji = emoji_images[new Random().nextInt(length)];

			gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
			gameover_music.setVolume(100, 100);
		}

		else if (Score < mediumids[position]
				* getResources().getInteger(R.integer.good) / 100) {

			TypedArray good_image = getResources().obtainTypedArray(
					R.array.good_emoji);
			int length = good_image.length();
			Integer[] emoji_images = new Integer[length];
			for (int i = 0; i < length; i++) {
				emoji_images[i] = good_image.getResourceId(i, 0);
			}
			good_image.recycle();
			emoji = emoji_images[new Random().nextInt(length)];

			gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
			gameover_music.setVolume(100, 100);

		}

		else if (Score < mediumids[position]
				* getResources().getInteger(R.integer.better) / 100) {

			TypedArray better_image = getResources().obtainTypedArray(
					R.array.better_emoji);
			int length = better_image.length();
			Integer[] emoji_images = new Integer[length];
			for (int i = 0; i < length; i++) {
				emoji_images[i] = better_image.getResourceId(i, 0);
			}
			better_image.recycle();
			emoji = emoji_images[new Random().nextInt(length)];

			gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
			gameover_music.setVolume(100, 100);

		} else {

			TypedArray best_image = getResources().obtainTypedArray(
					R.array.best_emoji);
			int length = best_image.length();
			Integer[] emoji_images = new Integer[length];
			for (int i = 0; i < length; i++) {
				emoji_images[i] = best_image.getResourceId(i, 0);
			}
			best_image.recycle();
			emoji = emoji_images[new Random().nextInt(length)];

			gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
			gameover_music.setVolume(100, 100);
		}

		((ImageView) finishdialog.findViewById(R.id.imgEmoji))
				.setImageResource(emoji);

		// Home closes the dialog and this activity.
		finishdialog.findViewById(R.id.btnHome).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finishdialog.cancel();
						finish();
					}
				});

		// Back closes this game and opens GameTutorial, passing on the same extras so the category
		// and level carry over.
		finishdialog.findViewById(R.id.btnBack).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finishdialog.cancel();
						finish();
						Intent intent = new Intent(Word4Activity.this,
								GameTutorial.class);
						intent.putExtras(getIntent().getExtras());
						startActivity(intent);
					}
				});

		// Play again restarts this activity with the original extras.
		finishdialog.findViewById(R.id.btnPlayAgain).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finishdialog.cancel();
						finish();
						Intent intent = new Intent(Word4Activity.this,
								Word4Activity.class);
						intent.putExtras(getIntent().getExtras());
						Log.e("level", mode);
						startActivity(intent);
					}
				});
		// Neither the back key nor an outside touch can dismiss the dialog; only its three buttons
		// close it.
		finishdialog.setCancelable(false);
		finishdialog.setCanceledOnTouchOutside(false);

		gameover_music.start();

		// The score screen gets both the round score and the stored high score, read after the
		// possible update above.
		Intent	shareIntent = new Intent(Word4Activity.this, GameScoreActivity.class);

		Log.e("GameScore", Score + "");
		shareIntent.putExtra("currentscore", Score);
		shareIntent.putExtra("highscore", sharedPreferences.getInt(bundle
				.getString("Category"), 0));
		startActivity(shareIntent);
		IsDialogOpen = true;
	}

	/**
	 * Cancelling leaves timeLeftInMillisceonds at the last ticked value, so a later startTimer
	 * resumes from there.
	 */
	private void stopTimer() {
		countDownTimer.cancel();
		timerRunning = false;
	}

	/**
	 * Formats the remaining time as m:ss. For example, 121000 ms gives 2 minutes and (121000 %
	 * 60000) / 1000 = 1 second, shown as "2:01".
	 */
	private void updateTimer() {
		// The cast applies before the division. Any remaining time up to two minutes fits easily
		// in an int.
		int minutes = (int) timeLeftInMillisceonds / 60000;
		int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

		String timeLeftText;

		timeLeftText = "" + minutes;
		timeLeftText += ":";
		if (seconds < 10)
			timeLeftText += "0";
		timeLeftText += seconds;

		countdownText.setText(timeLeftText);

	}

	/**
	 * Restores ads and, when no dialog is showing, restarts the timer from the saved remaining
	 * time.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		ads_bannerAndNativeBanner.adsOnResume();
		isPaused = false;

		if (!timerRunning && !IsDialogOpen) {

			startTimer();

		}
		// A non-zero position means the time-up sound had begun, so it resumes here. A sound that
		// never started stays silent.
		if (!(timeup_music.getCurrentPosition() == 0)) {
			if (!timeup_music.isPlaying() && !IsDialogOpen) {
				timeup_music.start();
			}
		}
	}

	/**
	 * Cancels the timer and pauses the time-up sound, so time does not run while the activity is
	 * hidden. isPaused stops correct() from restarting the timer in the meantime.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ads_bannerAndNativeBanner.adsOnPause();
		isPaused = true;
		if (timerRunning)
			stopTimer();

		if (timeup_music.isPlaying())
			timeup_music.pause();
	}

	/**
	 * Releases both media players. gameover_music exists only after gameOver has run, hence the
	 * null check.
	 */
	@Override
	public void onDestroy() {
		ads_bannerAndNativeBanner.adsOnDestroy();
		if (timeup_music != null)
			timeup_music.release();
		if (gameover_music != null)
			gameover_music.release();
		super.onDestroy();
	}

	/**
	 * Saves the score, stops the timer, and asks whether to leave. Nothing happens once the game
	 * is ending, so this dialog never overlaps game over.
	 */
	@Override
	public void onBackPressed() {
		// Ignored once game over is under way.
		if (!isGameEnding) {
			stopTimer();

			// The high score is kept even when the player leaves mid-game, using the same
			// strictly-greater rule as gameOver.
			if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
				editor.putInt(bundle.getString("Category"), Score);
				editor.commit();
			}

			final Dialog alertdialog = new Dialog(Word4Activity.this);
			alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertdialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			alertdialog.setContentView(R.layout.custom_alert_dialog);
			alertdialog.findViewById(R.id.btnYes).setBackgroundResource(
					CommonData.getBackground(position));
			alertdialog.findViewById(R.id.btnCancel).setBackgroundResource(
					CommonData.getBackground(position));
			FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
					getResources().getString(R.string.font_style));
			fontChanger.replaceFonts((ViewGroup) alertdialog
					.findViewById(android.R.id.content));

			// Yes leaves to GameTutorial with the same extras and logs an incompleted game for the
			// selected category.
			alertdialog.findViewById(R.id.btnYes).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alertdialog.cancel();
							finish();
							Intent intent = new Intent(Word4Activity.this,
									GameTutorial.class);
							intent.putExtras(getIntent().getExtras());
							startActivity(intent);

							MyApplication.eventAnalytics.trackEvent(
									"Game_Status", "incompleted",
									bundle.getString("CategorySelected"),
									false, false);
						}
					});

			// Cancel restarts the timer from the saved remaining time and resumes the time-up
			// sound if it had already begun.
			alertdialog.findViewById(R.id.btnCancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alertdialog.cancel();
							startTimer();
							IsDialogOpen = false;
							if (!(timeup_music.getCurrentPosition() == 0)) {
								if (!timeup_music.isPlaying()) {
									timeup_music.start();
								}
							}

						}
					});

			alertdialog.setCancelable(false);
			alertdialog.setCanceledOnTouchOutside(false);
			// The dialog is shown, and IsDialogOpen set, only while the activity is not finishing;
			// this is what keeps onResume from restarting the timer behind it.
			if (!isFinishing()) {
				alertdialog.show();
				IsDialogOpen = true;
			}

			if (timeup_music.isPlaying())
				timeup_music.pause();

		}
	}

	/**
	 * Letter taps add text and check it against reverseWord. The clear button removes the last
	 * typed letter.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id != btnclear.getId()) {
			for (int i = 0; i < lettersInt.length; i++) {
				// Only bound buttons have this listener, so a matching index is always within
				// letterBtn, even when the easy grid uses 5 of the 10 ids.
				if (id == lettersInt[i]) {
					// While the typed text is shorter than the word, the tap appends a letter. A
					// tap made when the text is already full either confirms a correct answer or
					// calls wrong(), so a full-length mistake ends the game only on the next tap.
					if (txtreverseword.getText().toString().length() < txtword
							.getText().toString().length())
						txtreverseword.append(letterBtn[i].getText());
					else if (txtreverseword.getText().toString()
							.equals(reverseWord))
						correct();
					else
						wrong();
					// Checked right after appending, so the letter that completes the answer
					// triggers correct() at once. For WOLF, tapping F, L, O, W reaches FLOW on the
					// fourth tap.
					if (txtreverseword.getText().toString().length() == txtword
							.getText().toString().length()) {
						if (txtreverseword.getText().toString()
								.equals(reverseWord))
							correct();
					}

				}
			}
		} else {
			// With an empty text, clear does nothing.
			String remword = txtreverseword.getText().toString();
			if (remword.length() > 0) {
				remword = remword.substring(0, remword.length() - 1);
				txtreverseword.setText(remword);

				// If the shortened text equals the answer, 10 points are added and the next round
				// starts after 500 ms, the same reward as correct() but without stopping the
				// timer.
				if (txtreverseword.getText().toString().equals(reverseWord)) {

					Score += 10;
					txtScore.setText("" + Score);
					txtreverseword.setTextColor(getResources().getColor(
							R.color.correct_text));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refresh();
						}
					}, 500);
				}

			}
		}
	}

	/**
	 * Rewards a solved word. It colours the text, blocks input, adds 10 points and pauses the
	 * clock. After 500 ms it re-enables input and resumes the clock from the saved time, unless a
	 * dialog is open or the activity is paused, and then loads the next word.
	 */
	private void correct() {
		txtreverseword.setTextColor(getResources().getColor(
				R.color.correct_text));
		for (Button b : letterBtn)
			b.setClickable(false);
		btnclear.setClickable(false);
		Score += 10;
		txtScore.setText("" + Score);

		// Stopping here means the 500 ms pause between words does not use up game time.
		stopTimer();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				for (Button b : letterBtn)
					b.setClickable(true);
				btnclear.setClickable(true);
				// The timer stays stopped if the back dialog opened or the activity paused during
				// the delay; those paths restart it themselves.
				if (!timerRunning && !IsDialogOpen && !isPaused)
					startTimer();
				refresh();
			}
		}, 500);
	}

	/**
	 * Ends the game after a wrong full-length answer. It blocks input, shows the wrong colour, and
	 * calls gameOver after 700 ms.
	 */
	private void wrong() {

		// Setting this first makes back presses ignored during the 700 ms before game over.
		isGameEnding = true;
		for (Button b : letterBtn)
			b.setClickable(false);
		btnclear.setClickable(false);
		txtreverseword.setTextColor(getResources().getColor(R.color.wrong));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				btnclear.setClickable(true);
				gameOver();
			}
		}, 700);

	}

	/**
	 * Builds the string from its last character to its first, for example "WOLF" becomes "FLOW".
	 * An empty string returns "".
	 */
	private String reverse(String word) {
		char[] letters = word.toCharArray();
		String result = "";
		for (int i = letters.length - 1; i >= 0; i--)
			result += letters[i];
		return result;
	}

	/**
	 * Returns true only when an active network exists and reports that it is connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Builds the shared AdRequest: a plain request by default, or one that passes npa=1 through
	 * AdMobAdapter when the stored googleads_consent_np flag is true. A type of 1 then also calls
	 * Req_AdmobNative.
	 */
	void Req_Admob(int ADS_Type) {

		if (!sharedPreferences.getBoolean("googleads_consent_np", false)) { //we need personalized ads
			adRequest = new AdRequest.Builder().build();
			Log.e("AAAAAAAA", "ADS********************_P");
		} else { // non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			Log.e("AAAAAAAA", "ADS********************NON_P");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		}
		if (ADS_Type == 1)
		{
			Req_AdmobNative();
		}
	}

	void Req_AdmobNative() {

	}
}
