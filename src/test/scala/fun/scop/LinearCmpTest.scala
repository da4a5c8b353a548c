/*
 * Checks that a LinearCmp decides satisfiability and validity from its sum's interval, and the
 * bounds it derives for one variable.
 */
package fun.scop

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class LinearCmpTest {
  val x = IntVar("x")(IntervalDomain(0, 5))
  val y = IntVar("y")(IntervalDomain(0, 4))
  val zero = IntVar("zero")(IntervalDomain(0, 0))

  @Test def decidesFromTheSumsInterval(): Unit = {
    val open = LinearSum(Map(x -> 1L, y -> -2L), 1)   // -7..6
    val atZero = LinearSum(Map(zero -> 3L))           // 0..0
    for (c <- Seq(LinearCmpGe(open), LinearCmpGt(open), LinearCmpLe(open), LinearCmpLt(open), LinearCmpNe(open)))
      // The interval -7..6 spans 0, so no comparison is decided either way.
      assertEquals((false, false), (c.isUnsatisfiable, c.isValid), c.toString)
    assertEquals(Seq(false, true, false, true, true),
      Seq(LinearCmpGe(atZero), LinearCmpGt(atZero), LinearCmpLe(atZero), LinearCmpLt(atZero), LinearCmpNe(atZero)).map(_.isUnsatisfiable))
    assertEquals(Seq(true, false, true, false, false),
      Seq(LinearCmpGe(atZero), LinearCmpGt(atZero), LinearCmpLe(atZero), LinearCmpLt(atZero), LinearCmpNe(atZero)).map(_.isValid))
  }

  @Test def boundsAVariable(): Unit = {
    val c = LinearCmpGe(LinearSum(Map(x -> 2L, y -> -1L), -3))   // 2x >= y + 3
    // For x, -y - 3 is at most -3, so 2x >= 3 and x >= ceilDiv(3, 2) = 2, with x's own 5 on top.
    // For y, 2x - 3 is at most 7, so y <= 7, not clipped to y's 4.
    assertEquals(Some((2L, 5L)), c.getBound(x))
    assertEquals(Some((0L, 7L)), c.getBound(y))
    val negative = LinearCmpGe(LinearSum(Map(zero -> 1L, y -> -2L), -3))   // 2y <= -3
    // 2y <= -3 gives y <= -2, below y's least 0, so no bound.
    assertEquals(None, negative.getBound(y))
    // Ne narrows nothing and returns the whole domain.
    assertEquals(Some((0L, 4L)), LinearCmpNe(LinearSum(Map(y -> 1L), -2)).getBound(y))
    assertTrue(c.isSat(Assignment(Map(x -> 2L, y -> 1L))))
    assertFalse(c.isSat(Assignment(Map(x -> 2L, y -> 2L))))
  }
}
