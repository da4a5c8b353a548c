/*
 * Checks that an Assignment evaluates terms and constraints from its values x = -7, y = 2, z = 2.
 * It also checks the constraints it builds that exclude those values or fix them.
 */
package fun.scop

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class AssignmentTest {
  val x = IntVar("x")(IntervalDomain(-9, 9))
  val y = IntVar("y")(IntervalDomain(-9, 9))
  val z = IntVar("z")(IntervalDomain(-9, 9))
  val a = Assignment(Map(x -> -7L, y -> 2L, z -> 2L))

  @Test def evaluatesTerms(): Unit = {
    // Division and remainder truncate toward zero: -7 / 2 gives -3 and -7 % 2 gives -1, not the
    // floored -4 and 1.
    assertEquals((-3L, -1L, 7L), (a(x / y), a(x % y), a(-x)))
    assertEquals(-7 + 2 * 3 - 2, a(x + y * 3 - z))
    assertEquals((2L, -7L), (a(x max y), a(x min 5)))
  }

  @Test def evaluatesConstraints(): Unit = {
    // Truth values count as 0 or 1 in a sum: 1 + 1 + 0 = 2.
    assertEquals(2L, a((y === z) + (x < y) + (x >= y)))
    assertTrue(a(Eq(Seq(y, z, Num(2))) && !Eq(Seq(x, y, z))))
    assertFalse(a((x > y) || (y !== z) || (x <= -8)))
    assertTrue(a((x > y) ==> (y !== z)))
    assertFalse(a((x < y) ==> (y !== z)))
    assertTrue(a((x < y) ^ (y !== z)))
    assertFalse(a((x < y) <==> (y !== z)))
    assertTrue(a(In(x + 9, IntSet(Set(Num(1), Num(2))))))
    assertFalse(a(In(x, IntSet(Set(y, z)))))
  }

  @Test def blocksAndFixesASolution(): Unit = {
    val other = Assignment(Map(x -> -7L, y -> 2L, z -> 3L))
    // Other differs from a only in z, which is enough to escape the block and to break the
    // instantiation.
    assertFalse(a(a.getBlockCtr))
    assertTrue(other(a.getBlockCtr))
    assertTrue(a(a.getInstantiationCtr))
    assertFalse(other(a.getInstantiationCtr))
    assertEquals(a, Assignment(Instantiation(Seq(z, x, y), Seq(2, -7, 2))))
    assertEquals(Seq("x = -7", "y = 2", "z = 2"), a.showString)
  }
}
