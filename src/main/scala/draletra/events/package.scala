/*
 * Declares the shared vocabulary of event payloads: aliases for ids, names and numbers, a clock
 * helper, small case classes, and an access enumeration with a circe codec.
 */
package draletra.events

import io.circe.Codec

type Timestamp = java.time.Instant

object Timestamp {
  def now(): Timestamp = java.time.Instant.now()
}

type AccountId = Long
type OrganizationId = Long
type ProjectId = Long
type PullRequestId = Long
type BranchId = Long
type CommitId = Long
type JobId = Long

type CommitUUId = String
type ProjectName = String
type RepositoryRef = String
type EngineId = String
type PatternId = String
type StorageLocation = String

type CoveragePercentage = Double

type Grade = draletra.analysis.grade.Value

case class Commit(id: CommitId, uuid: CommitUUId)
case class RemoteUser(id: String, name: String)
case class PrBreakingBuild(pullRequestId: PullRequestId)
case class CoverageSummary(coverage: CoveragePercentage)
case class GateSetting(threshold: CoveragePercentage)
case class Subscription(name: String)

object Project {
  object Registered {
    object Access extends Enumeration {
      val Public, Private = Value
      /**
       * Reads and writes values by name, so Public becomes "Public" and any name besides Public or
       * Private fails to decode.
       */
      implicit val codec: Codec[Value] = Codec.codecForEnumeration(this)
    }
    type Access = Access.Value
  }
}
