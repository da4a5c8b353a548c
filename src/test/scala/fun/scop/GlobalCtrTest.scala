/*
 * Checks each global constraint's isSat on small assignments. In each case one assignment should
 * satisfy the constraint and every other one given should violate it.
 */
package fun.scop

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class GlobalCtrTest {
  val xs = (0 to 5).map(i => IntVar("x" + i)(IntervalDomain(-9, 9)))
  val Seq(x0, x1, x2, x3, x4, x5) = xs
  /** Gives x0, x1, … the values vs. */
  def at(vs: Long*) = Assignment(xs.zip(vs).toMap)
  def holds(c: Ctr, sat: Assignment, unsat: Assignment*): Unit = {
    assertTrue(sat(c), s"$c under $sat")
    unsat.foreach(u => assertFalse(u(c), s"$c under $u"))
  }

  @Test def allDifferent(): Unit = {
    // x2 + 1 turns (1, 2, 2) into 1, 2, 3, while (1, 2, 1) repeats 1. With 0 excepted, two zeros
    // may coexist but two ones may not.
    holds(AllDifferent(Seq(x0, x1, x2 + 1)), at(1, 2, 2), at(1, 2, 1))
    holds(AllDifferent(Seq(x0, x1, x2), Seq(0)), at(0, 0, 1), at(0, 1, 1))
  }

  @Test def allDifferentList(): Unit = {
    holds(AllDifferentList(Seq(Seq(x0, x1), Seq(x2, x3))), at(1, 2, 2, 1), at(1, 2, 1, 2))
    holds(AllDifferentList(Seq(Seq(x0, x1), Seq(x2, x3)), Seq(Seq(0, 0))), at(0, 0, 0, 0), at(1, 1, 1, 1))
  }

  @Test def allDifferentMatrix(): Unit = {
    val m = Seq(Seq(x0, x1), Seq(x2, x3))
    // (1, 2, 1, 3) repeats 1 in the column x0, x2, and (1, 1, 2, 3) repeats it in the row x0, x1.
    holds(AllDifferentMatrix(m), at(1, 2, 2, 1), at(1, 2, 1, 3), at(1, 1, 2, 3))
    holds(AllDifferentMatrix(m, Seq(0)), at(0, 0, 0, 1), at(0, 1, 1, 1))
  }

  @Test def cardinality(): Unit = {
    // value 1 occurs 1..2 times, value x4 exactly x5 times
    val c = Cardinality(Seq(x0, x1, x2), false, Seq(Num(1), x4), Seq(Num(1), x5), Seq(Num(2), x5))
    // (1, 3, 5, 0, 3, 1) has value 1 once and value 3 (x4) once, as x5 = 1 asks. Value 1 three
    // times, value 1 zero times and value 3 twice each fail.
    holds(c, at(1, 3, 5, 0, 3, 1), at(1, 1, 1, 0, 3, 0), at(5, 3, 5, 0, 3, 1), at(1, 3, 3, 0, 3, 1))
    // Closed also rejects 5, a value outside 1 and x4.
    holds(c.copy(closed = true), at(1, 3, 1, 0, 3, 1), at(1, 3, 5, 0, 3, 1))
  }

  @Test def channelBasic(): Unit = {
    // (1, 0, 2) sends each x[x[i]] back to i, but in (1, 2, 0) x0 leads to x1 = 2, not 0.
    holds(ChannelBasic(Seq(x0, x1, x2)), at(1, 0, 2), at(1, 2, 0), at(0, 0, 2))
    // With start 1 values count from 1, so (2, 1, 3) holds and (1, 0, 2), which uses 0, fails.
    holds(ChannelBasic(Seq(x0, x1, x2), 1), at(2, 1, 3), at(1, 0, 2))
  }

  @Test def channelTwoLists(): Unit = {
    val c = ChannelTwoLists(Seq(x0, x1), 0, Seq(x2, x3), 1)
    // x0 = 1 names x2 (the second list counts from 1), and x2 = 0 names x0 (the first list counts
    // from 0). Swapping x0 and x1 breaks this.
    holds(c, at(1, 2, 0, 1), at(2, 1, 0, 1))
  }

  @Test def channelWithValue(): Unit = {
    val c = ChannelWithValue(Seq(x0, x1, x2), x3, 1)
    // x1 is the only variable equal to 1, and counted from 1 it sits at 2 = x3.
    holds(c, at(0, 1, 0, 2), at(0, 1, 0, 1), at(0, 1, 1, 2))
    // The start is printed before the value variable.
    assertEquals("ChannelWithValue((x0,x1,x2),1,x3)", c.toString)
  }

  @Test def count(): Unit =
    // With x3 = 4, the values 1 and 4 give two matches, while (1, 2, 3, 4) gives one.
    holds(Count(Seq(x0, x1, x2), Seq(Num(1), x3), GeCmp, Num(2)), at(1, 4, 5, 4), at(1, 2, 3, 4))

  @Test def cumulative(): Unit = {
    // tasks (origin, length, height): (x0, 2, 2), (x1, 3, 1), (x2, 1, 2); load at most 3
    val c = Cumulative(Seq(x0, x1, x2), Seq(Num(2), Num(3), Num(1)), Seq(Num(2), Num(1), Num(2)), LeCmp, Num(3))
    // Origins (0, 1, 2) peak at load 3. Origins (0, 1, 1) reach load 5 at time 1, and (2, 0, 3)
    // reach load 4 at time 3.
    holds(c, at(0, 1, 2), at(0, 1, 1), at(2, 0, 3))
    // Ends must equal origin plus length, so x5 = 2 breaks 2 + 1.
    holds(c.copy(ends = Seq(x3, x4, x5)), at(0, 1, 2, 2, 4, 3), at(0, 1, 2, 2, 4, 2))
  }

  @Test def extension(): Unit = {
    val table = Array(Array(1, 2), Array(3, ExtCtr.STAR))
    // Without StaredTuple the star row doesn't accept (3, 4). With it, (3, 4) matches, and the
    // conflict table rejects (3, 7).
    holds(ExtensionSupport(Array(x0, x1), table, Set()), at(1, 2), at(2, 1), at(3, 4))
    holds(ExtensionSupport(Array(x0, x1), table, Set(StaredTuple)), at(3, 4), at(2, 4))
    holds(ExtensionConflict(Array(x0, x1), table, Set(StaredTuple)), at(2, 1), at(1, 2), at(3, 7))
  }

  @Test def instantiation(): Unit =
    holds(Instantiation(Seq(x0, x1), Seq(3, 4)), at(3, 4), at(3, 5))

  @Test def maximum(): Unit = {
    holds(Maximum(Seq(x0, x1, x2), EqCmp, x3), at(1, 5, 2, 5), at(1, 5, 2, 2))
    val indexed = Maximum(Seq(x0, x1, x2), GeCmp, Num(5), 1, Some(x3))
    // The max 5 sits at positions 1 and 3 counting from 1. x3 = 2 names a 1, and (4, 1, 4) misses
    // GeCmp 5.
    holds(indexed, at(5, 1, 5, 3), at(5, 1, 5, 2), at(4, 1, 4, 1))
    // FIRST pins the index to 1 and LAST to 3, while ANY takes either but not 2.
    holds(indexed.copy(rank = Some(FIRST)), at(5, 1, 5, 1), at(5, 1, 5, 3))
    holds(indexed.copy(rank = Some(LAST)), at(5, 1, 5, 3), at(5, 1, 5, 1))
    holds(indexed.copy(rank = Some(ANY)), at(5, 1, 5, 1), at(5, 1, 5, 2))
  }

  @Test def mdd(): Unit = {
    val c = MddCtr(Seq(x0, x1), Array(Array[AnyRef]("r", Int.box(0), "n"), Array[AnyRef]("r", Int.box(1), "m"),
      Array[AnyRef]("n", Int.box(1), "t"), Array[AnyRef]("m", Int.box(0), "t")))
    // Paths r-0-n-1-t and r-1-m-0-t accept (0, 1), but n has no 0 arc and r no 2 arc.
    holds(c, at(0, 1), at(0, 0), at(2, 1))
    assertEquals("MddCtr(x0,x1)", c.toString)
  }

  @Test def nValues(): Unit = {
    holds(NValues(Seq(x0, x1, x2), LeCmp, Num(2)), at(1, 2, 1), at(1, 2, 3))
    // With 0 excepted, (1, 0, 2) counts the values 1 and 2, while (1, 0, 0) counts only 1.
    holds(NValues(Seq(x0, x1, x2), EqCmp, Num(2), Seq(0)), at(1, 0, 2), at(1, 0, 0))
  }

  @Test def noOverlap(): Unit = {
    // boxes at (x0, x1) and (x2, x3) of 2 by 2, a third at (1, 0) of 0 by 5
    val c = NoOverlap(Seq(Seq(x0, x1), Seq(x2, x3), Seq(Num(1), Num(0))),
      Seq(Seq(Num(2), Num(2)), Seq(Num(2), Num(2)), Seq(Num(0), Num(5))), false)
    // Boxes sharing the edge y = 2 don't overlap, but a second box at (3, 1) does.
    holds(c, at(2, 0, 2, 2), at(2, 0, 3, 1))
    // The zero-width box at x = 1 lies inside the first box's span 0..2, so (0, 0, 2, 1) passes
    // only when zero sizes are ignored.
    holds(c.copy(zeroIgnored = true), at(0, 0, 2, 1), at(1, 1, 2, 2))
    assertFalse(at(0, 0, 2, 1)(c))
  }

  @Test def regular(): Unit = {
    // words over {0,1} that end in 1, with several transitions from "a" on 1
    val c = Regular(Seq(x0, x1, x2), Array(Array("a", 0, "a"), Array("a", 1, "a"), Array("a", 1, "b")), "a", Seq("b"))
    // Some path must end in "b": (0, 1, 1) can take its last 1 to "b", while (1, 1, 0) ends on a
    // 0, which stays in "a".
    holds(c, at(0, 1, 1), at(1, 1, 0), at(1, 2, 1))
  }

  @Test def weightedSum(): Unit =
    // 2*2 + 5*1 = 9 < 10 holds, but 2*2 + 6*1 = 10 does not.
    holds(WeightedSum(Seq(x0, x1), Seq(Num(2), x2), LtCmp, Num(10)), at(2, 1, 5), at(2, 1, 6))
}
