/*
 * Shows a bottom-sheet date picker whose day, month and year columns follow a pattern or the
 * locale order. It keeps a working Calendar in step with column changes and reports it to a
 * PickerListener. buildSections records each column's slot so onValueChanged can tell which column
 * moved. Month and year changes then clamp month and day to the min and max dates.
 */
package bottompicker

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.util.SparseArray

import com.solnotor.lorlalia.sdk.android.ui.core.bottompicker.PickerSection

import java.util.Calendar

/**
 * Without a dateSeparator, the first pattern character from space to slash in ASCII is used:
 * "dd.MM.yyyy" gives ".", and no pattern or no such character gives "/".
 */
class DatePickerDialog(
  context: Context,
  private var listener9: PickerListener? = null,
  private val selected: Calendar = Calendar.getInstance(),
  val minDate: Calendar? = null,
  val maxDate: Calendar? = null,
  title: String = format(context, selected),
  datePattern: String? = null,
  dateSeparator: String = datePattern?.firstOrNull { it in ' '..'/' }?.toString() ?: "/",
  cancelable: Boolean = true,
  closeOnValueChanged: Boolean = true
) :
  PickerDialog(
    context,
    buildSections(context, selected, minDate, maxDate, datePattern, dateSeparator),
    title = title,
    cancelable = cancelable,
    closeOnSelect = closeOnValueChanged
  ), PickerListener2 {

  // These slots are companion state, so every instance shares them and each buildSections call
  // overwrites them; a negative value means the column is absent.
  companion object {
    private var yearIndex = 4
    private var monthIndex = 2
    private var dayIndex = 0

    fun format(context: Context, calendar: Calendar): String {
      return DateFormat.getLongDateFormat(context).format(calendar.time)
    }

    private fun canGetDateOrder(context: Context) = try {
      DateFormat.getDateFormatOrder(context)
      true
    } catch (e: IllegalArgumentException) {
      false
    }

    private fun buildSections(
      context: Context,
      selected: Calendar,
      minDate: Calendar?,
      maxDate: Calendar?,
      datePattern: String?,
      separator: String
    ): ArrayList<PickerSection> {
      val fmt = datePattern?.let { parseDatePattern(it) }
        ?: if (canGetDateOrder(context)) DateFormat.getDateFormatOrder(context)
        else charArrayOf('d', 'M', 'y')

      // Each position is doubled to leave odd slots for separators: order d,M,y gives day 0, month
      // 2, year 4, while a letter missing from the order gives -2 and no column.
      yearIndex = (fmt.indexOf('y') * 2)
      monthIndex = (fmt.indexOf('M') * 2)
      dayIndex = (fmt.indexOf('d') * 2)

      val sections = SparseArray<PickerSection>()

      if (yearIndex >= 0) {
        sections.put(
          yearIndex,
          PickerSection(
            minDate?.get(Calendar.YEAR) ?: 1900,
            maxDate?.get(Calendar.YEAR) ?: 2100,
            defaultValue = selected.get(Calendar.YEAR)
          )
        )
      }

      if (monthIndex >= 0) {
        sections.put(
          monthIndex,
          PickerSection(
            1,
            12,
            defaultValue = selected.get(Calendar.MONTH) + 1
          )
        )
      }

      if (dayIndex >= 0) {
        sections.put(
          dayIndex,
          PickerSection(
            1,
            selected.getActualMaximum(Calendar.DAY_OF_MONTH),
            defaultValue = selected.get(Calendar.DAY_OF_MONTH)
          )
        )
      }

      if (separator.isNotEmpty()) {
        PickerSection(separator).let { section ->
          // separators sit in front of the second and the third picker
          if (sections[2] != null) sections.put(1, section)
          if (sections[4] != null) sections.put(3, section)
        }
      }
      // Values come out in ascending key order: for "MM/yyyy" (month 0, separator 1, year 2) the
      // list is month, separator, year.
      return sections.toArrayList()
    }
  }

  // The title tracks the picked date only when it is the default long-format title and no pattern
  // was given.
  private var isDefaultTitle: Boolean = title == format(context, selected) && datePattern == null

  // Starts from selected pulled into the min/max range; copying only the time leaves selected
  // itself unchanged by later edits.
  val current = Calendar.getInstance().apply {
    time = when {
      maxDate != null && selected.after(maxDate) -> maxDate.time
      minDate != null && selected.before(minDate) -> minDate.time
      else -> selected.time
    }
  }

  init {
    // This must be set before onCreate, where the base class passes listener to the section
    // layout.
    listener = this
  }

  override fun onConfirm(values: ArrayList<String>) {
    listener9?.onSelected(current)
  }

  override fun onValueChanged(i: Int, value: String) {
    when {
      i == dayIndex -> current.set(Calendar.DAY_OF_MONTH, value.toInt())
      i == monthIndex -> {
        // Parking the day at 1 before the month changes stops a lenient rollover, where Jan 31
        // moved to February would become early March; clampDay(31) then restores 28 or 29 instead.
        val day = pullDayOfMonth()
        current.set(Calendar.MONTH, value.toInt() - 1)
        clampDay(day)
      }
      i == yearIndex -> {
        val day = pullDayOfMonth()
        current.set(Calendar.YEAR, value.toInt())
        // The month is clamped first so that the day range is computed for the final month.
        clampMonth(current.get(Calendar.MONTH))
        clampDay(day)
      }
    }
    listener9?.onChanged(current)

    if (isDefaultTitle) {
      setTitle(format(context, current))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Replaying the year once the columns exist applies the min/max bounds to month and day and
    // refreshes the title.
    onValueChanged(yearIndex, current[Calendar.YEAR].toString())
  }

  private fun pullDayOfMonth(): Int {
    val day = current[Calendar.DAY_OF_MONTH]
    current.set(Calendar.DAY_OF_MONTH, 1)
    return day
  }

  // Caps the day at the month's length, then at minDate's or maxDate's day when current falls in
  // that month, and narrows the day column to match. Example: maxDate 15 March with a March day of
  // 20 gives day 15 and a 1..15 column.
  private fun clampDay(day: Int) {
    if (dayIndex < 0) return
    val actualMax = current.getActualMaximum(Calendar.DAY_OF_MONTH)
    val dayInMonth = day.coerceAtMost(actualMax)

    current[Calendar.DAY_OF_MONTH] = dayInMonth

    minDate?.let {
      if (current[Calendar.MONTH] == it[Calendar.MONTH]
        && current[Calendar.YEAR] == it[Calendar.YEAR]
      ) {
        current.set(Calendar.DAY_OF_MONTH, it[Calendar.DAY_OF_MONTH].coerceAtLeast(dayInMonth))
      }
    }

    val maxDay = maxDate?.let {
      if (current[Calendar.MONTH] == it[Calendar.MONTH]
        && current[Calendar.YEAR] == it[Calendar.YEAR]
      ) {
        val md = it[Calendar.DAY_OF_MONTH]
        current.set(Calendar.DAY_OF_MONTH, md.coerceAtMost(dayInMonth))
        md
      } else null
    }

    sections?.get(dayIndex)?.updateValues(
      minDate?.takeIf {
        current[Calendar.MONTH] == it[Calendar.MONTH]
          && current[Calendar.YEAR] == it[Calendar.YEAR]
      }?.get(Calendar.DAY_OF_MONTH) ?: 1,
      maxDay ?: actualMax,
      startValue = current[Calendar.DAY_OF_MONTH]
    )
  }

  // Applies the same scheme to months when current's year matches minDate's or maxDate's; Calendar
  // months are 0-based but the column shows 1..12, hence the +1.
  private fun clampMonth(month: Int) {
    if (monthIndex < 0) return

    val minMonth = minDate?.takeIf {
      current[Calendar.YEAR] == it[Calendar.YEAR]
    }?.let {
      current.set(Calendar.MONTH, it[Calendar.MONTH].coerceAtLeast(month))
      it[Calendar.MONTH] + 1
    }

    val maxMonth = maxDate?.takeIf {
      current[Calendar.YEAR] == it[Calendar.YEAR]
    }?.let {
      current.set(Calendar.MONTH, it[Calendar.MONTH].coerceAtMost(month))
      it[Calendar.MONTH] + 1
    }

    sections?.get(monthIndex)?.updateValues(
      minMonth ?: 1,
      maxMonth ?: 12,
      startValue = current[Calendar.MONTH] + 1
    )
  }
}
