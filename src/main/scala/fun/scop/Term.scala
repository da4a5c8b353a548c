package fun.scop
abstract class Term extends Expr{
  /**
   * Removes this before recursing, since allTermSet contains the term itself; otherwise the lazy
   * val would recurse into itself. For Num the result is empty.
   */
  lazy val variables = (this.allTermSet - this).flatMap(_.variables)
  /**
   * A set, so repeated node kinds collapse to one name; Num(3) gives {"Num"}.
   */
  lazy val terms:Set[String] = this.allTermSet.map(i=>i.getClass.getSimpleName)
  def unary_- :Neg = Neg(this)
  def + (x:Term) :Add = Add(this,x)
  /**
   * Long overloads wrap the literal in Num, so x + 1 equals x + Num(1).
   */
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
   * Unlike the other comparisons, Eq takes a Seq of its operands, not two arguments.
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
   * Must hold every subterm, this included; variables removes this before recursing.
   */
  def allTermSet:Set[Term]
  def value(a:Assignment):Long

  // Some auxiliary pre-defined functions
  protected def s2set(ts:Seq[Term]):Set[Term] = ts.flatMap(_.allTermSet).toSet
  /**
   * Flattens nested sequences into one set of subterms, merging any shared term.
   */
  protected def ss2set(ts:Seq[Seq[Term]]):Set[Term] = ts.flatMap(i=>i.flatMap(_.allTermSet)).toSet
  /**
   * Example: toStrfromTermCtr("add", Seq(x,y)) gives "add(x,y)"; an empty Seq gives "add()".
   */
  protected def toStrfromTermCtr(pdctPre:String,ts:Seq[Term]):String = { pdctPre+ "(" + ts.mkString(",") + ")"}
  /**
   * Joins both lists inside one pair of brackets with a comma between them, e.g. "p(x,y,1,2)".
   */
  protected def toStrFromGC(pdctPre:String,list1: Seq[IntVar],list2: Seq[Any]):String =
    pdctPre+ "(" + list1.mkString(",") + "," + list2.mkString(",") + ")"
}
