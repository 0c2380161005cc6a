/*
 * Checks that event groups and events report dotted paths that mirror their nesting under Events,
 * however a group hands its parent to PathPart. It also checks that a built event reports its
 * companion's path.
 */
package draletra.events

import munit.FunSuite

class PathsTest extends FunSuite {
  import Events.{system, ui}

  // Each path joins the parent's path, a dot and the object's name, so system.project.deleted
  // chains three names; the trailing notes name the parent form each group uses.
  test("groups and events take the dotted path of their nesting, however they name their parent") {
    assertEquals(system.path, "system")
    assertEquals(system.project.deleted.path, "system.project.deleted") // PathPart(path)
    assertEquals(system.project.branch.deleted.path, "system.project.branch.deleted") // bare PathPart
    assertEquals(system.project.hotspot.missing.path, "system.project.hotspot.missing") // PathPart(x.path)
    assertEquals(system.organization.project.added.path, "system.organization.project.added") // beside organization.organization
    assertEquals(system.organization.collaborator.added.path, "system.organization.collaborator.added")
    assertEquals(ui.login.user.signedUp.path, "ui.login.user.signedUp")
  }

  // These build instances, not just companions, so each event must find its own companion's path,
  // even where a name repeats along the chain, as in account.account.
  test("an event reports its own companion's path") {
    assertEquals(system.project.commit.requestedRetry(1L, "c1", cleanCache = false).path,
                 "system.project.commit.requestedRetry") // companion written before its class
    assertEquals(system.account.account.emails.updated(1L, Seq(2L), Seq("a@b.c")).path,
                 "system.account.account.emails.updated") // the nearest same-named companion
    assertEquals(system.project.branch.updated(1L, Set(2L), Set.empty).path, "system.project.branch.updated") // props passed explicitly
    assertEquals(system.analysis.project.assigned(1L, 2L).path, "system.analysis.project.assigned")
    assertEquals(system.organization.member.removed(1L, 2L, Nil).path, "system.organization.member.removed")
    assertEquals(ui.organization.member.added(1L, 2L, 3L).path, "ui.organization.member.added")
    assertEquals(system.project.commit.coverage.receivedFinal(1L, "c1").path,
                 "system.project.commit.coverage.receivedFinal")
    assertEquals(system.project.commit.results.receivedFinal(1L, "c1").path,
                 "system.project.commit.results.receivedFinal")
  }
}
