/*
 * Shows a tabbed screen with one page per school grade, from 1 to MAX_GRADE, and each page lists
 * that grade's quiz chapters from two semesters as buttons. QuizActivity reads the answer pad type
 * and the last chosen grade from PreferenceManager in onCreate. It builds the tabs and pager in
 * onStart and writes the grade back in onPause. AppSectionsPagerAdapter creates one
 * SectionFragment per page and passes it the grade number and the pad type name as arguments. Each
 * fragment fills its semester layouts and refreshes the crown icons from stored best times on
 * every resume. On a click it either starts QuizSubActivity with the chapter or shows a dialog
 * when the draw pad cannot serve that chapter.
 */
package com.galtenia.mathe

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galtenia.mathe.dto.PadType
import com.galtenia.mathe.quizdb.QuizDb
import com.galtenia.mathe.quizdb.Y2015
import com.galtenia.mathe.util.AnalyticsHelper

class QuizActivity : AppCompatActivity() {
    lateinit var padType: PadType
    var mAppSectionsPagerAdapter: AppSectionsPagerAdapter? = null
    var mViewPager: ViewPager? = null
    var lastSelectedGrade:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Below API 21 the stored input type is ignored and the draw pad is forced; from API 21
        // on, the saved answerInputType is used.
        padType = if(Build.VERSION.SDK_INT >= 21) {
            PreferenceManager.getPreferenceManager(this).answerInputType
        } else {
            PadType.DRAWPAD
        }

        // This is a zero-based tab index, which setupViews restores by selecting that tab.
        lastSelectedGrade = PreferenceManager.getPreferenceManager(this).lastSelectedGrade

        setContentView(R.layout.activity_quiz_tab)
    }

    override fun onStart() {
        super.onStart()
        // The null check makes setupViews run once per activity instance. Without it, each return
        // from QuizSubActivity would call onStart again and add another MAX_GRADE tabs and
        // listeners.
        if (mAppSectionsPagerAdapter == null) {
            setupViews()
        }
    }

    override fun onPause() {

        // Saving here keeps the grade even if the activity is destroyed later.
        PreferenceManager.getPreferenceManager(this).lastSelectedGrade = lastSelectedGrade

        super.onPause()
    }

    private fun setupViews() {
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // Tab labels run from 1 to MAX_GRADE while positions are zero-based, so the tab at
        // position 0 reads grade 1. This matches the adapter's i + 1.
        for (i in 1..MAX_GRADE) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.grade, i)))
        }


        mAppSectionsPagerAdapter = AppSectionsPagerAdapter(supportFragmentManager, this, padType)

        val viewPager = findViewById<ViewPager>(R.id.pager)
        viewPager.adapter = mAppSectionsPagerAdapter
        // The tabs and pager stay in sync both ways: swipes move the tab indicator through this
        // listener, and tab taps move the pager through the listener below.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        mViewPager = viewPager

        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager?.let {
                    it.currentItem = tab.position
                }
                // Stores the zero-based position, so tapping the grade 3 tab stores 2.
                lastSelectedGrade = tab.position
            }
        })

        // getTabAt returns null for an out-of-range saved index, and the ?. then keeps the first
        // tab. Selecting a different tab fires onTabSelected, which moves the pager to that tab.
        tabLayout.getTabAt(lastSelectedGrade)?.select()
    }

    class AppSectionsPagerAdapter(fm: FragmentManager, val mContext:Context, val padType: PadType)
        : FragmentPagerAdapter(fm) {
        override fun getItem(i: Int): Fragment {
            val fragment = SectionFragment()
            val bundle = Bundle()
            // Position i maps to grade i + 1, so page 0 shows grade 1.
            bundle.putInt(SectionFragment.ARG_SECTION_NUMBER, i + 1)
            // The pad type is stored by its enum name and parsed back with PadType.valueOf in
            // onCreateView.
            bundle.putString(SectionFragment.ARG_PAD_TYPE, padType.name)
            fragment.arguments = bundle
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mContext.getString(R.string.grade, position + 1)
        }

        /**
         * The page count equals the tab count, so each tab position has a page.
         */
        override fun getCount(): Int {
            return MAX_GRADE
        }
    }

    @Suppress("unused")
    class SectionFragment : Fragment(), View.OnClickListener {
        /**
         * KEYPAD stays in effect when the arguments carry no pad type.
         */
        var padType = PadType.KEYPAD
        var mCrown: Drawable? = null
        var mCrownBronze: Drawable? = null
        var mCrownSilver: Drawable? = null
        var mCrownGold: Drawable? = null

        var mRootView: View? = null
        private var mSemester1: LinearLayout? = null
        private var mSemester2: LinearLayout? = null
        /**
         * The grade is one-based and stays 0 when there are no arguments, which leads to the dummy
         * layout.
         */
        var grade: Int = 0
        var mTopMargin = 0

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val args = arguments
            if (args != null) {
                grade = args.getInt(ARG_SECTION_NUMBER)
                args.getString(ARG_PAD_TYPE)?.let {
                    padType = PadType.valueOf(it)
                }
            }

            // A grade outside 1..MAX_GRADE inflates a placeholder and never sets the semester
            // layouts, so updateStars finds nothing to update.
            if (grade < 1 || grade > MAX_GRADE) {
                mRootView = inflater.inflate(R.layout.fragment_section_dummy, container, false)
                val dummyTextView = mRootView!!.findViewById<TextView>(android.R.id.text1)
                dummyTextView.text = "Section is just a dummy section."
            } else {
                mRootView = inflater.inflate(R.layout.fragment_quiz_grade, container, false)
                setupGradeViews(grade)
            }

            // The crowns are loaded after the buttons are built. updateStar first reads them from
            // onResume, which runs after onCreateView, so the icons are present by then.
            mCrown = resources.getDrawable(R.drawable.crown)
            mCrownBronze = resources.getDrawable(R.drawable.crown_bronze)
            mCrownSilver = resources.getDrawable(R.drawable.crown_silver)
            mCrownGold = resources.getDrawable(R.drawable.crown_gold)

            // Converts TOP_MARGIN_DP to pixels for the screen density, so 20 dp becomes 40 px at
            // density 2.0.
            mTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOP_MARGIN_DP.toFloat(), resources.displayMetrics).toInt()

            return mRootView
        }

        /**
         * Each grade selects its pair of Y2015 semester constants. No other value reaches this
         * method, because onCreateView checks the range first.
         */
        private fun setupGradeViews(grade: Int) {
            when (grade) {
                1 -> setupGradeView(Y2015.SEMESTER_1_1, Y2015.SEMESTER_1_2)
                2 -> setupGradeView(Y2015.SEMESTER_2_1, Y2015.SEMESTER_2_2)
                3 -> setupGradeView(Y2015.SEMESTER_3_1, Y2015.SEMESTER_3_2)
                4 -> setupGradeView(Y2015.SEMESTER_4_1, Y2015.SEMESTER_4_2)
                5 -> setupGradeView(Y2015.SEMESTER_5_1, Y2015.SEMESTER_5_2)
                6 -> setupGradeView(Y2015.SEMESTER_6_1, Y2015.SEMESTER_6_2)
            }
        }

        /**
         * The layout fragment_quiz_grade must contain the ids semester1 and semester2, or the
         * found views are null and nothing is added.
         */
        private fun setupGradeView(semester1: QuizDb.Semester, semester2: QuizDb.Semester) {
            mSemester1 = mRootView!!.findViewById<LinearLayout>(R.id.semester1)
            addItems(mSemester1, semester1)

            mSemester2 = mRootView!!.findViewById<LinearLayout>(R.id.semester2)
            addItems(mSemester2, semester2)
        }

        override fun onResume() {
            super.onResume()
            updateStars()
        }

        /**
         * For each part, this adds a centred heading TextView and then one button per chapter, so
         * headings and buttons share one layout. When layout is null, the views are created but
         * never shown.
         */
        private fun addItems(layout: LinearLayout?, semester: QuizDb.Semester) {
            val semesterTextParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            for(part in semester.parts) {
                val semesterTextView = TextView(context)
                semesterTextView.setText(part.nameRes)
                semesterTextView.gravity = Gravity.CENTER
                layout?.addView(semesterTextView, semesterTextParams)

                for (chapter in part.chapters) {
                    val button = Button(context)
                    // Clearing the transformation method turns off the button's default all-caps
                    // transform, so the chapter text keeps its case and HTML styling.
                    button.transformationMethod = null

                    // The small description line appears only when descriptionRes is not
                    // R.string.empty and resolves to a non-empty string; otherwise only the bold
                    // name is shown.
                    button.text = if(chapter.descriptionRes == R.string.empty ||
                        getString(chapter.descriptionRes) == "") {
                            Html.fromHtml("<b>" + getString(chapter.nameRes) + "</b>")
                    } else {
                        Html.fromHtml("<b>" + getString(chapter.nameRes) + "</b><br/>\n<small>" + getString(chapter.descriptionRes) + "</small>")
                    }

                    button.compoundDrawablePadding = Constants.DEFAULT_EXTRA_LARGE_PADDING.toInt()
                    button.gravity = Gravity.CENTER_VERTICAL or Gravity.START

                    // onClick and updateStar cast this tag back to a Chapter, so every Button
                    // placed in the semester layouts must carry a Chapter tag.
                    button.tag = chapter
                    button.setOnClickListener(this)
                    layout?.addView(button, params)
                }
            }
        }

        /**
         * This runs on every resume, so a best time set in QuizSubActivity shows as soon as the
         * user comes back.
         */
        private fun updateStars() {

            mSemester1?.let {
                val childCount = it.childCount
                for (i in 0 until childCount) {
                    val child = it.getChildAt(i)
                    // The type check skips the part heading TextViews.
                    if (child is Button) {
                        updateStar(child)
                    }
                }
            }

            mSemester2?.let {
                val childCount = it.childCount
                for (i in 0 until childCount) {
                    val child = it.getChildAt(i)
                    if (child is Button) {
                        updateStar(child)
                    }
                }
            }
        }

        private fun updateStar(v: Button) {
            val chapter = v.tag as QuizDb.Chapter
            // When the fragment has no context, stars is null and the plain crown is used.
            val stars = context?.let {
                Constants.timeToStars(PreferenceManager.getPreferenceManager(it).getBestTime(chapter.id))
            }

            // Stars 1, 2 and 3 pick bronze, silver and gold; any other value, including 0 or null,
            // picks the plain crown.
            val drawable = when (stars) {
                1 -> mCrownBronze
                2 -> mCrownSilver
                3 -> mCrownGold
                else -> mCrown
            }

            // Puts the crown at the start side and clears the other three compound drawables.
            v.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        override fun onClick(v: View) {
            val chapter = v.tag as QuizDb.Chapter
            // Maps the grade to an analytics category, and an unexpected grade maps to
            // GRADE_UNKNOWN.
            val category = when (grade) {
                1 -> AnalyticsHelper.EventProperty.ItemCategory.GRADE1
                2 -> AnalyticsHelper.EventProperty.ItemCategory.GRADE2
                3 -> AnalyticsHelper.EventProperty.ItemCategory.GRADE3
                4 -> AnalyticsHelper.EventProperty.ItemCategory.GRADE4
                5 -> AnalyticsHelper.EventProperty.ItemCategory.GRADE5
                6 -> AnalyticsHelper.EventProperty.ItemCategory.GRADE6
                else -> AnalyticsHelper.EventProperty.ItemCategory.GRADE_UNKNOWN
            }
            AnalyticsHelper.sendViewItemEvent(category, chapter.id)

            // The draw pad cannot be used with quiz sets that only accept LaTeX
            if(padType == PadType.DRAWPAD &&
                (QuizDb.ONLY_LATEX_QUIZ_ACCEPTED_QUIZ_SET_IDS.contains(chapter.quizSetId) ||
                    QuizDb.ONLY_LATEX_ANSWER_ACCEPTED_QUIZ_SET_IDS.contains(chapter.quizSetId))) {
                // Returning here means the quiz is not started.
                showUnavailableQuizSetDialog()
                return
            }

            val startQuizIntent = Intent(context, QuizSubActivity::class.java)
            startQuizIntent.putExtra(QuizSubActivity.EXTRA_CHAPTER, chapter)
            startActivity(startQuizIntent)
        }

        private fun showUnavailableQuizSetDialog() {
            // The dialog's views exist only after show(), so the styling below must come after
            // that call.
            val builder = AlertDialog.Builder(context)
            builder.setMessage(getString(R.string.error_unavailable_quiz_set))
            builder.setPositiveButton("◀") { dialog, _ ->
                dialog.dismiss()
            }

            val alertDialog = builder.show()
            alertDialog.findViewById<TextView>(android.R.id.message).apply {
                gravity = Gravity.CENTER
                textSize = Constants.DEFAULT_FONT_SIZE
            }
            // button1 is the positive button, which shows the arrow label.
            alertDialog.findViewById<Button>(android.R.id.button1).textSize = Constants.DEFAULT_FONT_SIZE
        }

        companion object {
            const val ARG_SECTION_NUMBER = "section_number"
            const val ARG_PAD_TYPE = "pad_type"
        }
    }

    companion object {

        /**
         * MAX_GRADE sets the tab count, the adapter's page count and the fragment's valid grade
         * range.
         */
        const val MAX_GRADE = 6
        /**
         * This value is in density-independent pixels and is converted to pixels in onCreateView.
         */
        const val TOP_MARGIN_DP = 20
    }

}
