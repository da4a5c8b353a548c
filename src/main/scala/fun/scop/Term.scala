/*
 * Builds and evaluates a tree of integer terms and constraints. Operator methods on Term only
 * allocate case-class nodes such as Add or Le, wrapping Long operands in Num, and never simplify.
 * Each node's allTermSet holds itself and every node beneath it, and variables and terms are
 * derived lazily from that set. Terms compute value and constraints compute isSat by calling the
 * Assignment on each child, so a tree is valued bottom-up.
 */
package fun.scop
abstract class Term extends Expr{
  /**
   * This node is dropped before recursing, since otherwise the lazy val would call itself.
   * IntVar's override ends the recursion, and Num yields nothing. For Add(x, Num(3)) with x an
   * IntVar, the remaining {x, Num(3)} gives Set(x).
   */
  lazy val variables: Set[IntVar] = (this.allTermSet - this).flatMap(_.variables)
  /**
   * Holds the deduplicated simple class names of every node, so Add(x, Num(3)) gives IntVar, Num
   * and Add.
   */
  lazy val terms:Set[String] = this.allTermSet.map(i=>i.getClass.getSimpleName)
  def unary_- :Neg = Neg(this)
  def + (x:Term) :Add = Add(this,x)
  def + (a:Long) :Add = Add(this, Num(a))
  def - (x:Term) :Sub = Sub(this,x)
  def - (a:Long) :Sub = Sub(this, Num(a))
  def * (x:Term) :Mul = Mul(this,x)
  def * (a:Long) :Mul = Mul(this, Num(a))
  def / (x:Term) :Div = Div(this,x)
  def / (a:Long) :Div = Div(this, Num(a))
  def % (x:Term) :Mod = Mod(this,x)
  def % (a:Long) :Mod = Mod(this, Num(a))
  def max(x:Term):Max = Max(this,x)
  def max(a:Long):Max = Max(this, Num(a))
  def min(x:Term):Min = Min(this,x)
  def min(a:Long):Min = Min(this, Num(a))

  /**
   * Builds the n-ary Eq from a two-element Seq, while the comparisons below are binary; == stays
   * Scala's equality.
   */
  def === (x:Term) :Eq = Eq(Seq(this,x))
  def === (a:Long) :Eq = Eq(Seq(this,Num(a)))
  def !== (x:Term) :Ne = Ne(this,x)
  def !== (a:Long) :Ne = Ne(this, Num(a))
  def <=  (x:Term) :Le = Le(this,x)
  def <=  (a:Long) :Le = Le(this, Num(a))
  def <   (x:Term) :Lt = Lt(this,x)
  def <   (a:Long) :Lt = Lt(this, Num(a))
  def >=  (x:Term) :Ge = Ge(this,x)
  def >=  (a:Long) :Ge = Ge(this, Num(a))
  def >   (x:Term) :Gt = Gt(this,x)
  def >   (a:Long) :Gt = Gt(this, Num(a))

  /**
   * Must hold this node and every descendant, because variables and terms rely on it.
   */
  def allTermSet:Set[Term]
  def value(a:Assignment):Long

  // Some auxiliary pre-defined functions
  protected def s2set(ts:Seq[Term]):Set[Term] = ts.flatMap(_.allTermSet).toSet
  protected def ss2set(ts:Seq[Seq[Term]]):Set[Term] = ts.flatMap(i=>i.flatMap(_.allTermSet)).toSet
  protected def toStrfromTermCtr(pdctPre:String,ts:Seq[Term]):String = { pdctPre+ "(" + ts.mkString(",") + ")"}
  protected def toStrFromGC(pdctPre:String,list1: Seq[IntVar],list2: Seq[Any]):String =
    pdctPre+ "(" + list1.mkString(",") + "," + list2.mkString(",") + ")"
}
/**
 * Holds the terms that In tests membership against, and toString lists them in Set iteration
 * order.
 */
case class IntSet(ts:Set[Term]) extends Term {
  val allTermSet  = s2set(ts.toSeq) + this
  def value(a:Assignment): Long = ???
  override def toString = toStrfromTermCtr(productPrefix, ts.toSeq)
}
case object FALSE extends IntCtr{
  val allTermSet: Set[Term] = Set(this)
  def isSat(a:Assignment) = false
  override def toString = "FALSE"
}

case object ZERO extends IntCtr{
  val allTermSet: Set[Term] = Set(this)
  def isSat(a:Assignment) = false
  override def toString = "FALSE"
}

/**
 * Equality and hashCode use only name, since dom, aux and note sit in the second parameter list.
 * Two IntVars with one name but different domains are therefore equal and merge in sets.
 */
case class IntVar(name: String)(var dom: IntDomain, val aux: Boolean = false, val note: Option[String] = None)
  extends Term with NumOrVar {
  var isModified = false
  val allTermSet: Set[Term] = Set(this)
  /**
   * The inherited version removes this node and would give an empty set.
   */
  override lazy val variables: Set[IntVar] = Set(this)
  def value(a: Assignment): Long = a.intMap(this)
  /**
   * Reads the current dom, so the bounds follow any reassignment of that var.
   */
  def lb: Long = dom.lb
  def ub: Long = dom.ub
  def compare(that: IntVar): Int = (name compare that.name).signum
  override def toString: String = name
}
object IntVar {
  /**
   * Ordering is lexicographic by name, so x10 sorts before x2.
   */
  implicit val ordering: Ordering[IntVar] = Ordering.fromLessThan(_.compare(_) < 0)
}

case class Neg(x: Term) extends Term {
  val allTermSet = x.allTermSet + this
  def value(a: Assignment) = -a(x)
}
case class Add(x: Term, y: Term) extends Term {
  val allTermSet = s2set(Seq(x, y)) + this
  /**
   * Long arithmetic wraps on overflow, as it also does in Sub and Mul.
   */
  def value(a: Assignment) = a(x) + a(y)
}
case class Sub(x: Term, y: Term) extends Term {
  val allTermSet = s2set(Seq(x, y)) + this
  def value(a: Assignment) = a(x) - a(y)
}
case class Mul(x: Term, y: Term) extends Term {
  val allTermSet = s2set(Seq(x, y)) + this
  def value(a: Assignment) = a(x) * a(y)
}
case class Div(x: Term, y: Term) extends Term {
  val allTermSet = s2set(Seq(x, y)) + this
  /**
   * Division truncates toward zero, so -7 / 2 gives -3, and a divisor valued 0 throws
   * ArithmeticException.
   */
  def value(a: Assignment) = a(x) / a(y)
}
case class Mod(x: Term, y: Term) extends Term {
  val allTermSet = s2set(Seq(x, y)) + this
  /**
   * The remainder takes the dividend's sign, so -7 % 2 gives -1.
   */
  def value(a: Assignment) = a(x) % a(y)
}
case class Max(x: Term, y: Term) extends Term {
  val allTermSet = s2set(Seq(x, y)) + this
  def value(a: Assignment) = a(x) max a(y)
}
case class Min(x: Term, y: Term) extends Term {
  val allTermSet = s2set(Seq(x, y)) + this
  def value(a: Assignment) = a(x) min a(y)
}

case class Eq(xs: Seq[Term]) extends PrimCtr {
  val allTermSet = s2set(xs) + this
  /**
   * Holds when all terms share one value; for example 3, 3, 3 leaves one distinct value. An empty
   * or single-term Eq always holds.
   */
  def isSat(a: Assignment) = xs.map(a(_)).distinct.size <= 1
  override def toString = toStrfromTermCtr(productPrefix, xs)
}
case class Ne(x: Term, y: Term) extends PrimCtr {
  val allTermSet = s2set(Seq(x, y)) + this
  def isSat(a: Assignment) = a(x) != a(y)
}
case class Le(x: Term, y: Term) extends PrimCtr {
  val allTermSet = s2set(Seq(x, y)) + this
  def isSat(a: Assignment) = a(x) <= a(y)
}
case class Lt(x: Term, y: Term) extends PrimCtr {
  val allTermSet = s2set(Seq(x, y)) + this
  def isSat(a: Assignment) = a(x) < a(y)
}
case class Ge(x: Term, y: Term) extends PrimCtr {
  val allTermSet = s2set(Seq(x, y)) + this
  def isSat(a: Assignment) = a(x) >= a(y)
}
case class Gt(x: Term, y: Term) extends PrimCtr {
  val allTermSet = s2set(Seq(x, y)) + this
  def isSat(a: Assignment) = a(x) > a(y)
}
case class In(x: Term, set: IntSet) extends PrimCtr {
  val allTermSet = x.allTermSet ++ set.allTermSet + this
  /**
   * Satisfied when some member equals x's value, so an empty IntSet never satisfies it.
   */
  def isSat(a: Assignment) = set.ts.exists(a(_) == a(x))
}

case class Not(c: Ctr) extends IntCtr {
  val allTermSet = c.allTermSet + this
  def isSat(a: Assignment) = !a(c)
}
case class And(cs: Ctr*) extends IntCtr {
  val allTermSet = s2set(cs) + this
  /**
   * Because forall is used, an empty And is satisfied.
   */
  def isSat(a: Assignment) = cs.forall(a(_))
  override def toString = toStrfromTermCtr(productPrefix, cs)
}
object And {
  /**
   * Accepts a collection instead of varargs, for example And(List(c1, c2)).
   */
  def apply(cs: Iterable[Ctr]): And = new And(cs.toSeq: _*)
}
case class Or(cs: Ctr*) extends IntCtr {
  val allTermSet = s2set(cs) + this
  /**
   * Because exists is used, an empty Or is never satisfied.
   */
  def isSat(a: Assignment) = cs.exists(a(_))
  override def toString = toStrfromTermCtr(productPrefix, cs)
}
object Or {
  def apply(cs: Iterable[Ctr]): Or = new Or(cs.toSeq: _*)
}
case class Imp(c1: Ctr, c2: Ctr) extends IntCtr {
  val allTermSet = s2set(Seq(c1, c2)) + this
  /**
   * False only when c1 holds and c2 fails.
   */
  def isSat(a: Assignment) = !a(c1) || a(c2)
}
case class Xor(c1: Ctr, c2: Ctr) extends IntCtr {
  val allTermSet = s2set(Seq(c1, c2)) + this
  /**
   * Holds when exactly one side is satisfied, so Iff below is its negation.
   */
  def isSat(a: Assignment) = a(c1) != a(c2)
}
case class Iff(c1: Ctr, c2: Ctr) extends IntCtr {
  val allTermSet = s2set(Seq(c1, c2)) + this
  def isSat(a: Assignment) = a(c1) == a(c2)
}
